package com.fenronor.jedai.extension

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * The keep-alive alarm of DeepMs: a repeating alarm, every keep_alive_period minutes (from the
 * KeepAliveParameters config, 1440 by default), that sends AndroidIntents a broadcast, which
 * triggers a pulse. With keep_alive_samsung_only set to 1 the alarm is set on Samsung devices only.
 */
object PeriodicTasks {

    private const val ACTION_KEEP_ALIVE = "com.fenronor.jedai.extension.KEEP_ALIVE"
    private const val REQUEST_CODE = 445

    private fun keepAliveIntent(context: Context): PendingIntent {
        val intent = Intent(context, AndroidIntents::class.java).setAction(ACTION_KEEP_ALIVE)
        return PendingIntent.getBroadcast(
            context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    @JvmStatic
    fun schedule(context: Context) {
        val prefs = DeepMs.getPrefs(context)
        if (prefs.getInt("keep_alive_samsung_only", 0) == 1 &&
            !Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        ) {
            JedAILogger.getLogger(PeriodicTasks::class.java).info("keep alive is for Samsung devices only")
            cancel(context)
            return
        }
        val periodMs = prefs.getLong("keep_alive_period", 60L * 24) * 60_000L
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        mgr.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + periodMs,
            periodMs,
            keepAliveIntent(context)
        )
        JedAILogger.getLogger(PeriodicTasks::class.java).info("keep alive every ${periodMs / 60_000} min")
    }

    @JvmStatic
    fun cancel(context: Context) {
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        mgr.cancel(keepAliveIntent(context))
    }
}
