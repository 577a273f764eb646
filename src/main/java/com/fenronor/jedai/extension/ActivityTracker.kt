package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Follows the activity JedAI detects (while the SDK permissions are granted): when its type
 * changes, the new type and the time of the change are kept in the JemaDeepMs preferences
 * (LastActivityType, LastActivityChangeTime).
 */
object ActivityTracker {

    @JvmStatic
    fun update(context: Context) {
        val prefs = DeepMs.getPrefs(context)
        if (!prefs.getBoolean("SdkPermissionsGranted", false)) {
            return
        }
        val activity = JedAIApiWrapperThreadSafe.getInstance().currentActivity ?: return
        val type = activity.activityType
        if (type != prefs.getInt("LastActivityType", -1)) {
            prefs.edit()
                .putInt("LastActivityType", type)
                .putLong("LastActivityChangeTime", System.currentTimeMillis())
                .apply()
            JedAILogger.getLogger(ActivityTracker::class.java).info("Activity changed: $activity")
        }
    }
}
