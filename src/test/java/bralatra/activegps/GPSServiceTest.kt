package bralatra.activegps

import android.app.Notification
import android.content.Context
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GPSServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun create(): GPSService {
        shadowOf(app).grantPermissions(*App.PERMISSIONS)
        return Robolectric.buildService(GPSService::class.java).create().get()
    }

    @Test
    fun runsInTheForegroundWithItsNotification() {
        val service = create()

        assertEquals(824450925, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("bralatra.activegps.ActiveGPS", notification.channelId)
        assertEquals(app.getString(R.string.service_running_run),
            notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun asksForGpsFixesAtTheWorkModesRate() {
        val expected = mapOf(0 to (1000L to 10f), 1 to (5000L to 50f), 2 to (60000L to 1000f))
        for ((mode, rate) in expected) {
            app.getSharedPreferences("active_gps", Context.MODE_PRIVATE).edit().putInt("work_mode", mode).commit()
            create()

            val request = shadowOf(app.getSystemService(LocationManager::class.java))
                .getLocationRequests(LocationManager.GPS_PROVIDER).last()
            assertEquals("work mode $mode", rate, request.intervalMillis to request.minUpdateDistanceMeters)
        }
    }
}
