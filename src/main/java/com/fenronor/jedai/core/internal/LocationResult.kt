/*
 * Timer that records, after each successful check, the time taken before the check and describe()
 * to intervalLogger when logging is enabled.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.os.Handler
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Named

/**
 * Extends [BaseTimer] by writing timestamp to the [intervalLogger]
 */
class LocationResult(
    @Named("main") handler: Handler?,
    context: Context,
    interval: Long,
    private val intervalLogger: IntervalLogger,
    timeProvider: SystemTime
) : BaseTimer(handler!!, context, timeProvider, interval) {
    private val systemTime: SystemTime = timeProvider

    override fun check(): Boolean {
        // Read before super.check(), so the logged time is when the check started.
        val now = systemTime.currentTimeMillis()
        val success = super.check()
        if (success && intervalLogger.isEnabled) {
            intervalLogger.log("$now\t${describe()}")
        }
        return success
    }
}
