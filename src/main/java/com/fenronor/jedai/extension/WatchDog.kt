package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Notices when pulses stopped arriving for longer than the keep-alive period (the stored
 * lastPulseTime is older than that): it sets the keep-alive alarm again and marks
 * DeepMs.watchdogResetPending, so the next hour pulse runs HourlyCheck at once.
 */
object WatchDog {

    @JvmStatic
    fun check(context: Context) {
        val prefs = DeepMs.getPrefs(context)
        val lastPulse = prefs.getLong(DeepMs.lastPulseTimeKey, -1)
        if (lastPulse < 0) {
            return
        }
        val periodMs = prefs.getLong("keep_alive_period", 60L * 24) * 60_000L
        val gap = System.currentTimeMillis() - lastPulse
        if (gap > periodMs) {
            JedAILogger.getLogger(WatchDog::class.java).info("No pulse for ${gap / 1000} s, resetting")
            DeepMs.watchdogResetPending = true
            PeriodicTasks.schedule(context)
        }
    }
}
