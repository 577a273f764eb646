package bralatra.activegps.ui.onboarding

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bralatra.activegps.R
import bralatra.activegps.ui.MainActivity
import bralatra.activegps.ui.MainActivityClass
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var activity: MainActivityClass
    private lateinit var pager: ViewPager2

    @Before
    fun reachTheOnboarding() {
        // The picked interests live in a companion list for the whole process.
        InterestsAdapter.interestItems.clear()
        activity = Robolectric.buildActivity(MainActivityClass::class.java).setup().get()
        idle(1600)
        pager = activity.findViewById(R.id.viewPager)
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun prefs() = activity.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE)

    @Test
    fun nextAsksForAnInterestUntilOneIsPickedThenTurnsThePage() {
        activity.findViewById<TextView>(R.id.next).performClick()
        idle()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(activity.getString(R.string.interests_dialog), message.text.toString())
        assertEquals(0, pager.currentItem)
        assertFalse(pager.isUserInputEnabled)

        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_item)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(prefs().getBoolean("sport", false))
        assertTrue(pager.isUserInputEnabled)

        activity.findViewById<TextView>(R.id.next).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue(prefs().getString("userActions", "")!!.contains("NextClickedEnough:"))
    }

    @Test
    fun unpickingTheLastInterestLocksThePageAgain() {
        val item = activity.findViewById<RecyclerView>(R.id.recycler_view_item)
            .findViewHolderForAdapterPosition(1)!!.itemView
        item.performClick()
        item.performClick()
        idle()

        assertFalse(prefs().getBoolean("marine", true))
        assertFalse(pager.isUserInputEnabled)
        assertEquals(activity.getString(R.string.interests_dialog),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun finishingTheOnboardingRemembersItAndOpensTheMainScreen() {
        InterestsAdapter.interestItems.add("Sport")
        pager.currentItem = 1
        idle()

        activity.findViewById<TextView>(R.id.finish).performClick()
        idle()

        assertTrue(activity.getSharedPreferences("onBoarding", Context.MODE_PRIVATE).getBoolean("Finished", false))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
