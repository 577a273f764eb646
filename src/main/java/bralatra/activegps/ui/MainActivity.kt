/*
 * Runs the app's main screen: a toggle starts and stops GPS through LocationHelper, a Lottie
 * animation plays only while GPS is on, and buttons open settings or a share chooser. onCreate
 * builds the views, copies stored preferences into FenronorApi user strings, asks for runtime
 * permissions and sets up Firebase Remote Config. Its last step replays a toggle click if GPS was
 * left on. Toggle clicks, settings clicks and the first completed onboarding are appended to a
 * "userActions" string in the PREF_NAME preferences and pushed to FenronorApi. The
 * isServiceStarted flag and the persisted KEY_STARTED preference are written together, so the
 * on/off state carries over to the next launch; each onResume fetches Remote Config and forwards
 * the test group.
 */
package bralatra.activegps.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.AlarmClock
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.fenronor.jedai.fenronor_api.FenronorApi
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import bralatra.activegps.R
import bralatra.activegps.jema.JEMAWrapper
import bralatra.activegps.model.DisplayUtils
import bralatra.activegps.model.LocationHelper
import bralatra.activegps.permissions.PermissionsHelper

class MainActivity : AppCompatActivity(), LocationListener {

    /**
     * Created in onCreate and released in onDestroy; the safe calls make toggle clicks do nothing
     * to GPS while it is null.
     */
    private var locationHelper: LocationHelper? = null

    private lateinit var btnShare: ImageView
    private lateinit var lottie: LottieAnimationView
    private lateinit var txtPermission: TextView
    private lateinit var btnToggle: ToggleButton

    private var btnSettings: ImageView? = null
    lateinit var fragment: Fragment

    /**
     * In-memory on/off state that decides which branch a toggle click takes; KEY_STARTED is its
     * persisted copy and is restored by startGpsIfRequired.
     */
    private var isServiceStarted = false

    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Snapshot taken at the start of each fetchConfig, so it describes the previous fetch, not the
     * one about to run.
     */
    private lateinit var info: FirebaseRemoteConfigInfo

    private val logger: JedAILogger = JedAILogger.getLogger(MainActivity::class.java)

    companion object {
        const val PREF_NAME = "ActiveGPSAppPrefs"
        // Reads as true until the first time all permissions are granted, so the onboarding entry
        // is logged only once.
        private const val FIRST_TIME = "firstTimeUser"
        const val KEY_STARTED = "startClicked"
        const val KEY_SPORT = "sport"
        const val KEY_TRAVEL = "travel"
        const val KEY_HIKING = "hike"
        const val KEY_NAVIGATION = "nav"
        const val KEY_PHOTOGRAPHY = "photo"
        const val KEY_SAILING = "marine"
        const val KEY_GAMING = "game"
        const val KEY_SOCIAL_NETWORK = "social"
        const val KEY_SHOPPING = "shop"
        const val KEY_GOOGLE_TIMELINE = "timeline"
        const val KEY_CAMPAIGN_PARCELABLE = "campaign_parcelable"
        const val KEY_GPS_TAGGING = "tag"
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    /**
     * Once a fix is better than 50 meters of accuracy, this listener is unregistered, so no more
     * updates reach it; a 120 m fix keeps updates coming, a 30 m fix stops them.
     */
    override fun onLocationChanged(location: Location) {
        if (location.accuracy < 50F) {
            val mlocManager: LocationManager =
                    this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            mlocManager.removeUpdates(this)
        }
    }

    @Deprecated("")
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
    }

    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val callback = OnSuccess<Unit> {
            Log.i(
                "MainActivity",
                "Success Fenronor enter page MainActivity"
            )
        }

        //Enter page Analytics
        FenronorApi.enterPage("MainScreen", onSuccess = callback)
        // Must exist before initViews, because the toggle listener and startGpsIfRequired both use
        // it.
        locationHelper = LocationHelper.newInstance(this)


        // Views come first: loadSharedPref does not need them, but startGpsIfRequired clicks
        // btnToggle, which is lateinit and set here.
        initViews()
        loadSharedPref()
        // Runtime permissions exist only from API 23; below that, permissions are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            handlePermissions()
        }
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Fetches within an hour of the last successful one are answered from the local cache
            // instead of the network.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // These reads run before any fetch in this run, so they show defaults or values activated
        // earlier.
        Log.i(
                "ActiveGPS",
                "remote config default:" + remoteConfig.getString("test_group")
        )

        Log.i(
                "ActiveGPS",
                "remote config:" + remoteConfig.getString("test_group")
        )
        Log.i(
                "ActiveGPS",
                "remote config:" + remoteConfig.getString("test_localization")
        )
        // Last step, so the views, helper and preferences it relies on are ready.
        startGpsIfRequired()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground; the one-hour minimum interval keeps most of
        // these calls off the network.
        fetchConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        locationHelper?.destroy()
    }

    /**
     * Initialize the main views: animation, permission text, settings, sharing and location toggle
     */

    private fun initViews() {

        setLottie()
        txtPermission = findViewById(R.id.txtLocationPermission)
        setSettingsButton()

        setSharingViews()
        setToggleButton()
    }

    @SuppressLint("CommitPrefEdits")
    private fun setToggleButton() {
        btnToggle = findViewById(R.id.activity_main_toggle_button)
        btnToggle.setOnClickListener {
            // A false flag means GPS is off, so this click turns it on; a replayed click after
            // launch also lands here because a new instance starts with the flag false.
            if (!isServiceStarted) {


                var userActions =
                        getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(
                                "userActions",
                                ""
                        )
                // Appends one entry per click; an empty history becomes "ClickOn:<local time>;"
                // and later entries are concatenated after it.
                userActions += "ClickOn:" + DisplayUtils.getLocalTime() + ";"

                this.getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit()
                        .putString("userActions", userActions)
                        .commit()
                FenronorApi.setUserDefinedString("userActions", userActions)

                try {
                    Log.i("ActiveGPS", "btnToggle enabling location..")

                    // Any result other than SUCCESS, including a null helper, is treated as
                    // failure: the permission hint is shown and the off state is persisted.
                    if (LocationHelper.Companion.GPS_STATUS.SUCCESS != locationHelper?.startGPS()) {
                        txtPermission.visibility = View.VISIBLE
                        isServiceStarted = false
                        lottie.pauseAnimation()
                        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putBoolean(
                                KEY_STARTED,
                                false
                        ).commit()
                        FenronorApi.setUserDefinedString("isGpsOn", "no")
                        // ToggleButton flips its checked state before the listener runs, so this
                        // undoes the check that the failed click applied.
                        btnToggle.isChecked = false
                    } else {
                        txtPermission.visibility = View.INVISIBLE
                        lottie.resumeAnimation()
                        isServiceStarted = true
                        // Persisting true makes startGpsIfRequired turn GPS back on at the next
                        // onCreate.
                        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putBoolean(
                                KEY_STARTED,
                                true
                        ).commit()
                        FenronorApi.setUserDefinedString("isGpsOn", "yes")
                    }
                } catch (e: InterruptedException) {
                    // An interrupt is only logged; isServiceStarted, KEY_STARTED and the toggle's
                    // checked state stay as they were before the click.
                    Log.i("ActiveGPS", "InterruptedException: startGPS")
                }
            } else {
                // Turns GPS off before recording the click, and persists false below so the next
                // launch does not restart it.
                isServiceStarted = false
                lottie.pauseAnimation()
                locationHelper?.stopGPS()


                var userActions =
                        getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(
                                "userActions",
                                ""
                        )
                userActions += "ClickOff:" + DisplayUtils.getLocalTime() + ";"

                getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString(
                        "userActions",
                        userActions
                ).commit()
                getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putBoolean(
                        KEY_STARTED,
                        false
                ).commit()
                FenronorApi.setUserDefinedString("userActions", userActions)
                FenronorApi.setUserDefinedString("isGpsOn", "no")
            }
        }
    }

    /**
     * Settings Button handler And navigation
     */
    private fun setSettingsButton() {
        btnSettings = findViewById(R.id.btnSettings)

        // A safe call, so no listener is set if the layout has no view with this id.
        btnSettings?.setOnClickListener {
            var userActions =
                    getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(
                            "userActions",
                            ""
                    )
            userActions += "SettingsClicked:" + DisplayUtils.getLocalTime() + ";"
            getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString(
                    "userActions",
                    userActions
            ).commit()
            // The first lambda logs the error message of a failed call; the second does nothing.
            FenronorApi.setUserDefinedString(
                    "userActions",
                    userActions,
                    {
                        Log.i(
                                "MainActivity",
                                "Something went wrong: " + it.message
                        )
                    },
                    {}
            )
            val i = Intent(this, Settings::class.java)
            // Adds an empty text extra to the intent that opens Settings.
            i.putExtra(AlarmClock.EXTRA_MESSAGE, "")
            startActivity(i)
        }
    }

    // sharing view, Set listeners:
    private fun setSharingViews() {
        btnShare = findViewById(R.id.btnShare)
        // Hidden from the start, so the share listener below cannot fire until the view is made
        // visible.
        btnShare.visibility = View.INVISIBLE
        btnShare.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Best GPS Accelerator App")
            shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Yo, check this great GPS accelerator app!"
            )
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=bralatra.activegps"
            )
            shareIntent.type = "text/plain"

            // Wraps the plain-text intent in a chooser, so the user picks the target app on every
            // share.
            startActivity(
                    Intent.createChooser(
                            shareIntent,
                            "Share To:"
                    )
            )
        }
    }

    // set the lottie animation view:
    private fun setLottie() {
        lottie = findViewById(R.id.imageSlideIcon)
        // Paused at start; the toggle resumes it only after startGPS reports SUCCESS.
        lottie.pauseAnimation()
    }

    /**
     * Start GPS again if it was left started
     */
    private fun startGpsIfRequired() {
        val sharedPref =
                getSharedPreferences(PREF_NAME, MODE_PRIVATE)

        if (sharedPref.getBoolean(KEY_STARTED, false)) {
            // Goes through the same listener as a user tap, so the permission check, logging and
            // preference writes all run again.
            btnToggle.performClick()
        }

    }

    private fun fetchConfig() {


        info = remoteConfig.info

        Log.i(
                "ActiveGPS",
                "remote config info:" + info.lastFetchStatus
        )

        // The listener is tied to this activity, so it is dropped when the activity stops and the
        // callback never runs on a destroyed screen.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) { task ->
                    Log.i(
                            "ActiveGPS",
                            "remote config addOnCompleteListener success:  " + task.isSuccessful
                    )
                    if (task.isSuccessful) {

                        Log.i(
                                "ActiveGPS",
                                "remote config test group: " + remoteConfig.getString(
                                        "test_group"
                                )
                        )
                        // Forwards the activated test group to FenronorApi as "testGroup" and then
                        // calls JEMAWrapper with this activity.
                        val inTest = remoteConfig.getString("test_group")
                        Log.i(
                                "ActiveGPS",
                                "remote config test group: inTest: $inTest"
                        )
                        FenronorApi.setUserDefinedString("testGroup", inTest)
                        JEMAWrapper.setupUserDefinedStats(this)

                    } else {
                        Log.i("ActiveGPS", "fetchAndActivate failed")
                    }
                }


    }

    private fun loadSharedPref() {

        // Reports the stored priority, or "Medium" when none has been saved.
        FenronorApi.setUserDefinedString(
                "gpsPriority",
                getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(
                        "gpsPriority",
                        "Medium"
                )
        )

        if (getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(
                        "isEnteredSettings",
                        false
                )
        ) {
            FenronorApi.setUserDefinedString("isEnteredSettings", "yes")
        } else {
            FenronorApi.setUserDefinedString("isEnteredSettings", "no")
        }

        // Reports the persisted state, which may not match the real GPS state until
        // startGpsIfRequired replays the click.
        if (getSharedPreferences(PREF_NAME, MODE_PRIVATE).getBoolean(
                        KEY_STARTED,
                        false
                )
        ) {
            FenronorApi.setUserDefinedString("isGpsOn", "yes")
        } else {
            FenronorApi.setUserDefinedString("isGpsOn", "no")
        }
    }

    private fun handlePermissions() {
        // Does nothing when all permissions are already granted; otherwise it either explains the
        // permanent refusal or asks, and the answer arrives in onRequestPermissionsResult.
        if (!PermissionsHelper.hasAllPermission(this)) {
            if (PermissionsHelper.isPermissionsDeniedForever(this)) {
                showToast(this, R.string.permission_not_granted)
                logger.error(resources.getString(R.string.permission_not_granted))
            } else {
                PermissionsHelper.requestNeededPermission(this)
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        )

        // The first full grant clears FIRST_TIME and records "OnBoardingFinished"; later grants
        // change nothing here.
        if (PermissionsHelper.isAllPermissionGranted(
                        this,
                        grantResults,
                        requestCode
                )
        ) {
            if (getSharedPreferences(
                            PREF_NAME,
                            MODE_PRIVATE
                    ).getBoolean(FIRST_TIME, true)
            ) {
                getSharedPreferences(
                        PREF_NAME,
                        MODE_PRIVATE
                ).edit().putBoolean(FIRST_TIME, false).commit()


                var userActions =
                        getSharedPreferences(PREF_NAME, MODE_PRIVATE).getString(
                                "userActions",
                                ""
                        )
                userActions += "OnBoardingFinished:" + DisplayUtils.getLocalTime() + ";"
                getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putString(
                        "userActions",
                        userActions
                ).commit()

                FenronorApi.setUserDefinedString("userActions", userActions)

            }
        } else if (PermissionsHelper.isPermissionsDeniedForever(this)) {
            showToast(this, R.string.permission_not_granted)
            logger.error(resources.getString(R.string.permission_not_granted))
        } else {
            // A partial refusal that is not permanent prompts again, so the user is asked until
            // they grant or refuse for good.
            PermissionsHelper.requestNeededPermission(this)
        }
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Closes this activity and every activity below it with the same affinity, so Back leaves
        // the app instead of showing an earlier screen.
        finishAffinity()

    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val override = Configuration(newBase?.resources?.configuration)
        // Pins text scaling at 1.0, so the system font size setting cannot enlarge or shrink this
        // screen's layout.
        override.fontScale = 1.0f
        applyOverrideConfiguration(override)
    }

}
