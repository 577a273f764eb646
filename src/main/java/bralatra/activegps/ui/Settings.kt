/*
 * Lets the user pick a GPS priority (High, Medium or Low) from radio buttons. Each priority brings
 * its own minimum update interval and distance, and all three values are stored in the
 * ActiveGPSAppPrefs SharedPreferences. onCreate restores the saved values and checks the matching
 * button, which runs onCheckedChanged. That handler sets the in-memory fields and appends to a
 * "userActions" log, which is kept in preferences and also sent through FenronorApi. saveSettings
 * writes the fields when Submit is pressed and again in onDestroy.
 */
package bralatra.activegps.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.fenronor.jedai.fenronor_api.FenronorApi
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import org.w3c.dom.Text
import bralatra.activegps.R
import bralatra.activegps.model.DisplayUtils

class Settings : AppCompatActivity(), RadioGroup.OnCheckedChangeListener {
    private lateinit var radioGroup: RadioGroup

    /**
     * Set from the checked button's text, so that text must read exactly "High", "Medium" or "Low"
     * for the matching time and distance preset to apply.
     */
    private var gpsPriority: String? = null

    private var minTimeMs: Long = 0

    private var minDistanceM: Float = 0.0f

    private var isModeChanged = false

    lateinit var btnSubmit: Button

    lateinit var versionLabel: Text

    lateinit var btnShare: ImageView

    /**
     * Counts calls to onCreateVersionClick.
     */
    private var counter = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        FenronorApi.enterPage("Settings", onSuccess = OnSuccess<Unit> { Log.i("ActiveGps", "Success Fenronor enter page Settings") })
        radioGroup = findViewById<RadioGroup>(R.id.settings_radio_group)
        // The listener is attached before loadSettings. When loadSettings restores the saved
        // choice, onCheckedChanged runs: it sets isModeChanged, logs a SetGPSMode entry and resets
        // time and distance to that priority's preset.
        radioGroup.setOnCheckedChangeListener(this)
        btnSubmit = findViewById(R.id.btnSubmit)
        btnShare = findViewById(R.id.btnShare)

        loadSettings()

        btnSubmit.setOnClickListener {
            saveSettings()
            // The userActions string only grows. Each entry has the form "name:time;" and is
            // written with commit, which is synchronous, before it is sent out.
            var userActions = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString("userActions", "")

            userActions += "ClickSettingsSubmit:" + DisplayUtils.getLocalTime() + ";"
            getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString("userActions", userActions).commit()
            FenronorApi.setUserDefinedString("userActions", userActions)

            AlertDialog.Builder(this)
                .setMessage(resources.getString(R.string.settings_submit))
                .setPositiveButton("OK") { dialogInterface, i ->
                    finish()
                }
                .create().show()

            // This runs as soon as the dialog is shown, not when OK is pressed, so the value goes
            // out even if the dialog is dismissed.
            if (isModeChanged)
                FenronorApi.setUserDefinedString("gpsPriority", gpsPriority)
        }
        FenronorApi.setUserDefinedString("isEnteredSettings", "yes")

    }

    private fun onCreateDebuggingClick(thisRef: Settings, view: View) {
        FenronorApi.openDebuggingScreen(thisRef, onError = { }, onSuccess = OnSuccess<Unit> { })
    }


    private fun onCreateVersionClick(thisRef: Settings, view: View) {
        counter++
        Log.d("txtVersion", "Clicked. Counter = $counter")
        // Example: on the fifth call the counter reaches 5, btnShare becomes visible and the count
        // starts again from 0.
        if (counter >= 5) {
            btnShare.visibility = View.VISIBLE
            counter = 0
        }
    }


    private fun saveSettings() {

        // Each value gets its own editor and synchronous commit. The priority is stored twice,
        // under PREF_GPS_PRIORITY and under "gpsPriority".
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)?.edit()?.putString(PREF_GPS_PRIORITY, gpsPriority)?.commit()
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)?.edit()?.putFloat(PREF_GPS_PRIORITY_DISTANCE, minDistanceM)?.commit()
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)?.edit()?.putLong(PREF_GPS_PRIORITY_DURATION, minTimeMs)?.commit()
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)?.edit()?.putString("gpsPriority", gpsPriority)?.commit()
        getSharedPreferences(PREF_NAME, MODE_PRIVATE)?.edit()?.putBoolean("isEnteredSettings", true)?.commit()


    }

    private fun loadSettings() {


        // The defaults ("Medium", 1000 m, 5 * 1000 = 5000 ms) match the Medium preset in
        // onCheckedChanged. A stored priority other than the three names checks no button.
        gpsPriority = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(PREF_GPS_PRIORITY, "Medium")
        minDistanceM = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getFloat(PREF_GPS_PRIORITY_DISTANCE, 1000F)
        minTimeMs = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getLong(PREF_GPS_PRIORITY_DURATION, 5 * 1000)
        when (gpsPriority) {
            "High" -> radioGroup.check(R.id.rbHigh)
            "Medium" -> radioGroup.check(R.id.rbNormal)
            "Low" -> radioGroup.check(R.id.rbSlow)
        }

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The button is looked up by checkedRadioButtonId, not by checkedId. If the group is null
        // or no button is checked, nothing happens.
        val rb = group?.findViewById(group.checkedRadioButtonId) as? RadioButton

        if (rb != null && rb.isChecked) {
            gpsPriority = rb.text.toString()
            Log.i("ActiveGPS", "== Sensor mode selection:" + gpsPriority);
            isModeChanged = true


            var userActions = getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString("userActions", "")
            userActions += "SetGPSMode " + gpsPriority + ":" + DisplayUtils.getLocalTime() + ";"
            getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString("userActions", userActions).commit()
            FenronorApi.setUserDefinedString("userActions", userActions)

            // Example: Low gives 60 * 1000 = 60000 ms and 1000 m. Any other text leaves the
            // previous time and distance unchanged.
            when (gpsPriority) {
                "High" -> {
                    minTimeMs = 1 * 1000
                    minDistanceM = 10F
                }
                "Medium" -> {
                    minTimeMs = 5 * 1000
                    minDistanceM = 1000F
                }
                "Low" -> {
                    minTimeMs = 60 * 1000
                    minDistanceM = 1000F
                }


            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving again here keeps the current selection even if the user leaves without pressing
        // Submit.
        saveSettings()
        FenronorApi.exitPage(onError = { Log.e("ActiveGps", "Something went wrong: ${it.message}") }, onSuccess = { Log.i("ActiveGps", "Success Fenronor exit page") })

    }

    /**
     * These are the preference keys read and written by this activity.
     */
    companion object {
        const val PREF_NAME: String = "ActiveGPSAppPrefs"
        const val PREF_GPS_SENSORS_STATE = "sensors_state"
        const val PREF_GPS_PRIORITY_DURATION = "min_distance"
        const val PREF_GPS_PRIORITY_DISTANCE = "min_time_ms"
        const val PREF_GPS_PRIORITY = "gps_priority"


    }



}
