package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Logging shortcuts of the DeepMs trackers, and the lookup of a stored microsegment by name.
 */
object LogHelper {

    @JvmStatic
    fun log(cls: Class<*>, msg: String) {
        JedAILogger.getLogger(cls).info(msg)
    }

    @JvmStatic
    fun logError(msg: String) {
        JedAILogger.getLogger(LogHelper::class.java).warning(msg)
    }

    /**
     * Logs an app move to the foreground or background (an AppState_AevParam_* value) with the
     * length in seconds of the session that ended (0 on a move to the foreground).
     */
    @JvmStatic
    fun logAppState(state: String, durationSeconds: Long) {
        JedAILogger.getLogger(AppLifecycleObserver::class.java).info("App state: $state, duration: $durationSeconds s")
    }

    /**
     * Logs a driving start or stop seen by ContextClassifier, with the alias of the last drive.
     */
    @JvmStatic
    fun logDrivingState(context: Context, driving: Boolean) {
        val alias = DeepMs.getPrefs(context).getString("LastDriveAlias", "")
        JedAILogger.getLogger(ContextClassifier::class.java).info("Driving: $driving, alias: $alias")
    }

    /**
     * The stored value of the named microsegment (Name[.Index1][.Index2][.TimeRange], as
     * StatsDatabase.loadStats builds keys), from the state StatsLookup last loaded; null when the
     * name is unknown.
     */
    @JvmStatic
    fun lookup(name: String): VariantValue? {
        return StatsLookup.values[name]
    }
}
