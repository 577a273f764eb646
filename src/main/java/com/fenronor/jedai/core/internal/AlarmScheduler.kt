/*
 * Schedules one wakeup alarm on the elapsed-realtime clock and logs its firing moment in
 * wall-clock milliseconds.
 */
package com.fenronor.jedai.core.internal

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build
import android.os.SystemClock
import com.fenronor.jedai.core.logger.JedAILogger

object AlarmScheduler {
    @JvmStatic
    fun schedule(
        alarmMgr: AlarmManager,
        pendingIntent: PendingIntent,
        triggerTime: Long,
        logger: JedAILogger,
        tag: String
    ) {
        // From API 23 the alarm may fire even in Doze idle; older releases lack that call, so
        // plain set is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmMgr.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
        } else {
            alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
        }

        // Convert the elapsed-realtime trigger into wall-clock time for logging
        val wallClockTriggerTime = System.currentTimeMillis() + (triggerTime - SystemClock.elapsedRealtime())
        logger.fine { "$tag setAlarm $wallClockTriggerTime" }
    }
}
