package bralatra.activegps.ui

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import bralatra.activegps.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    private fun launchAndWait(): MainActivityClass {
        val activity = Robolectric.buildActivity(MainActivityClass::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        return activity
    }

    @Test
    fun aFirstStartGoesOnToTheOnboarding() {
        val activity = launchAndWait()

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.viewPagerFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun aFinishedOnboardingGoesStraightToTheMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("onBoarding", Context.MODE_PRIVATE)
            .edit().putBoolean("Finished", true).commit()

        val activity = launchAndWait()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
