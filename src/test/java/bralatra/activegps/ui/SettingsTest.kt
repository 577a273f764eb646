package bralatra.activegps.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import bralatra.activegps.R
import bralatra.activegps.model.LocationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun aSubmittedPriorityIsSavedAndSetsTheGpsRequest() {
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        settings.findViewById<RadioGroup>(R.id.settings_radio_group).check(R.id.rbHigh)
        settings.findViewById<Button>(R.id.btnSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val prefs = settings.getSharedPreferences(Settings.PREF_NAME, Context.MODE_PRIVATE)
        assertEquals("High", prefs.getString(Settings.PREF_GPS_PRIORITY, null))
        assertEquals("High", prefs.getString("gpsPriority", null))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.isFinishing)

        // The main screen's GPS start reads the saved interval and distance: High is 1 s and 10 m.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = Robolectric.buildActivity(Settings::class.java).setup().get()
        assertEquals(LocationHelper.Companion.GPS_STATUS.SUCCESS, LocationHelper.newInstance(host).startGPS())
        val request = shadowOf(app.getSystemService(LocationManager::class.java))
            .getLocationRequests(LocationManager.GPS_PROVIDER).single()
        assertEquals(1000L, request.intervalMillis)
        assertEquals(10f, request.minUpdateDistanceMeters)

        // The helper kept for later calls is the one that was started, so stopping it ends the updates.
        LocationHelper.getInstance()!!.stopGPS()
        assertTrue(shadowOf(app.getSystemService(LocationManager::class.java))
            .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun aPickIsKeptWhenTheScreenIsLeftWithoutSubmitting() {
        val controller = Robolectric.buildActivity(Settings::class.java).setup()
        controller.get().findViewById<RadioGroup>(R.id.settings_radio_group).check(R.id.rbSlow)
        controller.pause().stop().destroy()

        val reopened = Robolectric.buildActivity(Settings::class.java).setup().get()
        assertEquals(R.id.rbSlow, reopened.findViewById<RadioGroup>(R.id.settings_radio_group).checkedRadioButtonId)
    }
}
