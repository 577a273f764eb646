/*
 * Shortens a time interval so that it ends before the last recorded execution, and returns null
 * when nothing is left. correctInterval reads the execution time from LastExecutionSource, logs it
 * and passes it to clampInterval.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.logger.JedAILogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Moves the end of an interval back by whole days while the last known execution
 * still lies inside it and the interval spans at least one day.
 */
class IntervalCorrector @Inject constructor(
    private val executionSource: LastExecutionSource
) : LocationHistory {
    private val logger = JedAILogger.getLogger(IntervalCorrector::class.java)

    override fun correctInterval(interval: TimeInterval): TimeInterval? {
        val lastKnownExecution = executionSource.getLastExecution()
        logger.fine { "correct interval: [$interval], lastKnownExecution: [$lastKnownExecution]" }
        return clampInterval(lastKnownExecution, interval)
    }

    private fun clampInterval(lastKnownExecution: Long, interval: TimeInterval): TimeInterval? {
        var correctedInterval = interval.end

        // Moves the end back one day (86,400,000 ms) at a time while the execution lies in [start,
        // end] and at least a day remains. For example, with start 0, end 2.5 days and execution
        // at 1 day, the end moves to 1.5 and then to 0.5, giving [0, 0.5 days].
        while (correctedInterval - interval.start >= TimeUnit.DAYS.toMillis(1)
            && interval.start <= lastKnownExecution && lastKnownExecution <= correctedInterval
        ) {
            correctedInterval -= TimeUnit.DAYS.toMillis(1)
        }
        logger.fine { "correctedInterval: [$correctedInterval], interval from : [${interval.start}] is Interval Uncorrected: [${correctedInterval <= interval.start}]" }

        // An end at or before start leaves an empty interval, which is reported as null.
        return when (correctedInterval <= interval.start) {
            true -> null
            else -> TimeInterval(interval.start, correctedInterval)
        }
    }
    
}
