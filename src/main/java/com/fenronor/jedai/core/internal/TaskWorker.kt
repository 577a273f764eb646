/*
 * Built by dependency injection, it passes all seven dependencies unchanged to JedAITaskImpl and
 * alters only how work is initialised and stopped.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.os.Handler
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.service.ForegroundServiceManager
import com.fenronor.jedai.core.service.JedAITaskWork
import javax.inject.Inject

/**
 * Task that always initialises its work with the boolean flag cleared and ignores stop requests.
 */
class TaskWorker @Inject constructor(
    context: Context,
    cancelState: CancelState,
    foregroundServiceManager: ForegroundServiceManager,
    timerControl: TimerControl,
    systemTime: SystemTime,
    cpuStatsProvider: CpuStatsProvider,
    eventsCollector: DebugEventCollector,
) : JedAITaskImpl(
    context,
    cancelState,
    foregroundServiceManager,
    timerControl,
    systemTime,
    cpuStatsProvider,
    eventsCollector,
) {
    /**
     * Whatever the caller passes for complete, the base receives false; work, timeout and handler
     * go through unchanged.
     */
    override fun init(work: JedAITaskWork, complete: Boolean, timeoutMs: Long, handler: Handler) {
        super.init(work, false, timeoutMs, handler)
    }

    /**
     * There is no super call, so the base stop logic never runs for this task.
     */
    override fun stop() {
    }
}
