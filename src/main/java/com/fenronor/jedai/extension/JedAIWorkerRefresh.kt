package com.fenronor.jedai.extension

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.watchdog.WatchdogJobService

/**
 * Makes sure JedAI's own watchdog job (WatchdogJobService) is scheduled; DeepMs calls it on its
 * 15-minute pulse. A job already pending is left as it is.
 */
object JedAIWorkerRefresh {

    private const val JOB_ID = 1678235
    private const val PERIOD_MS = 15 * 60 * 1000L

    @JvmStatic
    fun refresh(context: Context) {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler? ?: return
        if (scheduler.getPendingJob(JOB_ID) != null) {
            return
        }
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, WatchdogJobService::class.java))
            .setPeriodic(PERIOD_MS)
            .build()
        val result = scheduler.schedule(job)
        JedAILogger.getLogger(JedAIWorkerRefresh::class.java).info("JedAI watchdog scheduled: $result")
    }
}
