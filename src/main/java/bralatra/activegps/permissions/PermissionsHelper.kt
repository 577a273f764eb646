/*
 * Decides which runtime permission dialog to show, checks what is already granted, and reads the
 * outcome of a request for PermissionsHelper's callers. Location is always handled before activity
 * recognition, and the Android version decides what "location granted" means and how many dialogs
 * it takes. Each dialog first appends an entry to the "userActions" string, then waits for the
 * user to press OK before asking the system. When a result comes back, any refusal sets a flag in
 * SharedPrefsUtils. Later, a permission counts as denied forever only when that flag is set, the
 * permission is still missing and the system no longer offers a rationale.
 */
package bralatra.activegps.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.fenronor.jedai.fenronor_api.FenronorApi

import bralatra.activegps.R
import bralatra.activegps.model.DisplayUtils

object PermissionsHelper {

    fun requestNeededPermission(context: AppCompatActivity) {
        // Activity recognition is only requested once location is granted or counts as denied
        // forever. For example, on API 30 with foreground granted but background missing and not
        // flagged, this branch asks for background.
        if (isSdkVersionNeedRuntime() && !isLocationGranted(context) && !isLocationDeniedForever(context)) {
            requestLocationPermissions(context)
        } else if (isSdkVersionNeedRuntime() && !isActivityGranted(context)) {
            requestActivityRecognitionPermission(context)
        }
    }

    fun hasAllPermission(context: AppCompatActivity): Boolean {
        // The && binds tighter than ||, so below API 23 this is true without checking any grant.
        return !isSdkVersionNeedRuntime() || isLocationGranted(context) && isActivityGranted(context)
    }

    fun isAllPermissionGranted(
        context: AppCompatActivity,
        grantResults: IntArray,
        requestCode: Int
    ): Boolean {
        // The request code picks which flag a refusal sets. Any code other than the two location
        // codes, including PERMISSION_ACTIVITY_REQUEST_CODE, is treated as an activity result.
        return when (requestCode) {
            PERMISSION_FOREGROUND_LOCATION_REQUEST_CODE -> processForegroundPermission(
                context,
                grantResults
            )

            PERMISSION_BACKGROUND_LOCATION_REQUEST_CODE -> processBackgroundPermission(
                context,
                grantResults
            )

            else -> processActivityPermission(context, grantResults)
        }
    }

    /**
     * Below Q only location matters. From Q on, this is true when both permissions are denied
     * forever, or when one is denied forever and the other is granted. It is false while either
     * one can still be requested.
     */
    fun isPermissionsDeniedForever(context: AppCompatActivity): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isLocationDeniedForever(context)
        } else {
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> false

                isLocationDeniedForever(context) &&
                        isActivityDeniedForever(context) -> true

                isLocationDeniedForever(context) &&
                        isActivityGranted(context) -> true

                isLocationGranted(context) &&
                        isActivityDeniedForever(context) -> true

                else -> false
            }
        }

    private fun isLocationDeniedForever(caller: AppCompatActivity): Boolean =
        when {
            // Runtime permissions start at M, so earlier versions can never be denied forever.
            Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.Q ->
                checkLocationBeforeQDeniedForever(caller)

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                checkLocationDeniedForever(caller)

            else -> false
        }

    private fun isActivityDeniedForever(caller: AppCompatActivity): Boolean =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                checkActivityDeniedForever(caller)

            else -> false
        }

    /**
     * Called with the grant results of an activity recognition request.
     */
    private fun processActivityPermission(
        context: AppCompatActivity,
        grantResults: IntArray
    ): Boolean {
        // An empty grantResults means the request was interrupted, so nothing is recorded. Both
        // branches return hasAllPermission, so the result reflects every current grant, not just
        // this dialog's outcome.
        if (grantResults.isEmpty()) return hasAllPermission(context)
        // Only the first result is read. For the combined Q request the first entry is
        // ACCESS_FINE_LOCATION, so a refused background entry alone does not set a flag.
        return if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            hasAllPermission(context)
        } else {
            // The flag is set on any refusal, not only a permanent one. checkActivityDeniedForever
            // pairs it with the rationale check to tell the two apart.
            SharedPrefsUtils.setActivityWasDeniedForever(context)
            hasAllPermission(context)
        }
    }

    private fun processForegroundPermission(
        context: AppCompatActivity,
        grantResults: IntArray,
    ): Boolean {
        // Empty results record nothing, the same as in processActivityPermission.
        if (grantResults.isEmpty()) return hasAllPermission(context)
        return if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            hasAllPermission(context)
        } else {
            SharedPrefsUtils.setForegroundWasDeniedForever(context)
            hasAllPermission(context)
        }
    }

    private fun processBackgroundPermission(
        context: AppCompatActivity,
        grantResults: IntArray,
    ): Boolean {
        if (grantResults.isEmpty()) return hasAllPermission(context)
        return if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            hasAllPermission(context)
        } else {
            // This is the only place the background flag is set, so it depends on background
            // having been requested under its own code, which happens only from R on.
            SharedPrefsUtils.setBackgroundWasDeniedForever(context)
            hasAllPermission(context)
        }
    }

    /**
     * The branches are checked in order. From R on, foreground and background are asked in two
     * separate dialogs, background only after foreground is granted. On Q exactly both are asked
     * in one dialog. From M to P only foreground is asked.
     */
    private fun requestLocationPermissions(context: AppCompatActivity) {
        when {

            isSdkVersionFromR() && !isForegroundGranted(context) -> {
                requestForegroundLocationPermission(context)
            }

            isSdkVersionFromR() && !isBackgroundGranted(context) -> {
                requestBackgroundLocationPermission(context)
            }

            isSdkVersionQ() -> {
                requestLocationPermissionQ(context)
            }

            else -> {
                requestForegroundLocationPermission(context)
            }
        }
    }

    private fun isLocationGranted(context: AppCompatActivity): Boolean =
        if (isSdkVersionFromQ()) {
            // From Q on, location counts as granted only when background access is granted as
            // well.
            isForegroundGranted(context) && isBackgroundGranted(context)
        } else {
            isForegroundGranted(context)
        }

    private fun isActivityGranted(context: AppCompatActivity): Boolean =
        if (isSdkVersionFromQ()) {
            isActivityRecognitionGranted(context)
        } else {
            // Activity recognition is not a runtime permission before Q, so it counts as granted.
            true
        }

    private fun isForegroundGranted(context: AppCompatActivity): Boolean {
        // Both ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION must be granted.
        return FOREGROUND.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun isBackgroundGranted(context: AppCompatActivity): Boolean {
        return BACKGROUND.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun isActivityRecognitionGranted(context: AppCompatActivity): Boolean {
        return ACTIVITY_RECOGNITION.all {
            ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun requestForegroundLocationPermission(context: AppCompatActivity) {
        // Appends an entry to "userActions" in the same prefs file SharedPrefsUtils uses and
        // forwards the whole string to FenronorApi. The string grows with every dialog shown. The
        // entry is written before the user answers, and commit() writes synchronously.
        var currentString = context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).getString("userActions", "")
        currentString += "ShowForegroundLocationPermissionDialog:" + DisplayUtils.localTime + ";"
        context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit().putString("userActions", currentString).commit()
        FenronorApi.setUserDefinedString("userActions", currentString)

        androidx.appcompat.app.AlertDialog.Builder(context)
            .setMessage(context.resources.getString(R.string.foreground_permission_description_regular))
            .setPositiveButton("OK") { _, _ ->
                context.requestPermissions(
                    FOREGROUND,
                    PERMISSION_FOREGROUND_LOCATION_REQUEST_CODE
                )
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    private fun requestBackgroundLocationPermission(context: AppCompatActivity) {
        // Logs the same way as requestForegroundLocationPermission, with its own entry name.
        var currentString = context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).getString("userActions", "")
        currentString += "ShowBackgroundLocationPermissionDialog:" + DisplayUtils.localTime + ";"
        context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit().putString("userActions", currentString).commit()
        FenronorApi.setUserDefinedString("userActions", currentString)

        android.app.AlertDialog.Builder(context)
            .setMessage(context.resources.getString(R.string.location_rationale))
            .setPositiveButton("OK") { _, _ ->
                context.requestPermissions(
                    BACKGROUND,
                    PERMISSION_BACKGROUND_LOCATION_REQUEST_CODE
                )
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    private fun requestLocationPermissionQ(context: AppCompatActivity) {
        var currentString = context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).getString("userActions", "")
        currentString += "ShowLocationPermissionDialog:" + DisplayUtils.localTime + ";"
        context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit().putString("userActions", currentString).commit()
        FenronorApi.setUserDefinedString("userActions", currentString)

        android.app.AlertDialog.Builder(context)
            .setMessage(context.resources.getString(R.string.location_rationale))
            .setPositiveButton("OK") { _, _ ->
                context.requestPermissions(
                    FOREGROUND + BACKGROUND,
                    PERMISSION_FOREGROUND_LOCATION_REQUEST_CODE
                )
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    private fun requestActivityRecognitionPermission(context: AppCompatActivity) {
        var currentString = context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).getString("userActions", "")
        currentString += "ShowActivityPermissionDialog:" + DisplayUtils.localTime + ";"
        context.getSharedPreferences("ActiveGPSAppPrefs", Context.MODE_PRIVATE).edit().putString("userActions", currentString).commit()
        FenronorApi.setUserDefinedString("userActions", currentString)

        android.app.AlertDialog.Builder(context)
            .setMessage(context.resources.getString(R.string.activity_rationale))
            .setPositiveButton("OK") { _, _ ->
                context.requestPermissions(
                    ACTIVITY_RECOGNITION,
                    PERMISSION_ACTIVITY_REQUEST_CODE
                )
            }
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    private fun checkLocationDeniedForever(caller: AppCompatActivity): Boolean {
        // Read as (location missing, foreground flagged, no rationale) or (background flagged,
        // background missing, no rationale). Either half is enough.
        return !isLocationGranted(caller) && SharedPrefsUtils.isForegroundDeniedForever(caller) && !isForegroundRationale(
            caller
        ) ||
            SharedPrefsUtils.isBackgroundDeniedForever(caller) && !isBackgroundGranted(caller) && !isBackgroundRationale(
            caller
        )
    }

    private fun checkActivityDeniedForever(caller: AppCompatActivity): Boolean {
        return !isActivityGranted(caller) &&
            SharedPrefsUtils.isActivityDeniedForever(caller) &&
            !isActivityRationale(caller)
    }

    private fun checkLocationBeforeQDeniedForever(caller: AppCompatActivity): Boolean {
        // Below Q the rationale is checked for ACCESS_FINE_LOCATION. isForegroundRationale, used
        // from Q on, checks ACCESS_COARSE_LOCATION.
        return !isForegroundGranted(caller) && SharedPrefsUtils.isForegroundDeniedForever(caller) &&
            !caller.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun isForegroundRationale(activity: AppCompatActivity) =
        activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun isBackgroundRationale(activity: AppCompatActivity) =
        activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    private fun isActivityRationale(caller: AppCompatActivity): Boolean {
        return caller.shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * True only on Q itself, not on later versions. That selects the single combined dialog.
     */
    private fun isSdkVersionQ(): Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q

    private fun isSdkVersionFromQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    private fun isSdkVersionFromR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * M is the first version where permissions are granted at runtime.
     */
    private fun isSdkVersionNeedRuntime(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
