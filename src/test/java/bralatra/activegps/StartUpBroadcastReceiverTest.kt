package bralatra.activegps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpBroadcastReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun boot(bootOn: Boolean): Intent? {
        shadowOf(app).grantPermissions(*App.PERMISSIONS)
        app.getSharedPreferences("active_gps", Context.MODE_PRIVATE).edit().putBoolean("boot_on", bootOn).commit()
        // The receiver the manifest declares for the boot broadcast, as the system would find it.
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val declared = app.packageManager.queryBroadcastReceivers(boot, 0)
            .single { it.activityInfo.name == StartUpBroadcastReceiver::class.java.name }
        (Class.forName(declared.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver)
            .onReceive(app, boot)
        return shadowOf(app).nextStartedService
    }

    @Test
    fun bootStartsTheGpsServiceWhenBootOnIsSet() {
        assertEquals(GPSService::class.java.name, boot(true)!!.component!!.className)
    }

    @Test
    fun bootLeavesTheGpsServiceStoppedWhenBootOnIsOff() {
        assertNull(boot(false))
    }
}
