/*
 * Keeps one boolean flag per permission group in private preferences, recording that a request for
 * it was refused. PermissionsHelper sets a flag when a result shows a refusal, and reads it back
 * when deciding whether a permission is denied forever. Each getter returns false when its key was
 * never written, so a fresh install never counts as denied. Setters write with apply(), so later
 * reads in the same process see the value at once while the disk write happens in the background.
 */
package bralatra.activegps.permissions

import android.content.Context

object SharedPrefsUtils {

    /**
     * This name must match the literal PermissionsHelper uses for "userActions", so both sets of
     * data stay in one file.
     */
    private const val PREF_NAME = "ActiveGPSAppPrefs"

    private const val KEY_FOREGROUND_LOCATION_WAS_DENIED = "foregroundLocationPermissionWasDenied"
    private const val KEY_BACKGROUND_LOCATION_WAS_DENIED = "backgroundLocationPermissionWasDenied"
    private const val KEY_ACTIVITY_WAS_DENIED = "activityPermissionWasDenied"

    fun isForegroundDeniedForever(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )

        return prefs.getBoolean(KEY_FOREGROUND_LOCATION_WAS_DENIED, false)
    }

    fun isBackgroundDeniedForever(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )

        return prefs.getBoolean(KEY_BACKGROUND_LOCATION_WAS_DENIED, false)
    }

    fun isActivityDeniedForever(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )

        return prefs.getBoolean(KEY_ACTIVITY_WAS_DENIED, false)
    }

    fun setForegroundWasDeniedForever(
        context: Context,
        isDenied: Boolean = true,
    ) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_FOREGROUND_LOCATION_WAS_DENIED, isDenied)
            .apply()
    }

    fun setBackgroundWasDeniedForever(
        context: Context,
        isDenied: Boolean = true,
    ) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_BACKGROUND_LOCATION_WAS_DENIED, isDenied)
            .apply()
    }

    fun setActivityWasDeniedForever(
        context: Context,
        isDenied: Boolean = true,
    ) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_ACTIVITY_WAS_DENIED, isDenied)
            .apply()
    }
}
