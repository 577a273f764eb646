package bralatra.activegps.permissions

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefsUtilsTest {

    @Test
    fun aRecordedDenialIsRememberedForThatPermissionOnly() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(SharedPrefsUtils.isForegroundDeniedForever(context))

        SharedPrefsUtils.setForegroundWasDeniedForever(context)

        assertTrue(SharedPrefsUtils.isForegroundDeniedForever(context))
        assertFalse(SharedPrefsUtils.isBackgroundDeniedForever(context))
    }
}
