/*
 * Returns a fixed log label for forcing reports and takes no arguments.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal object ForceScheduleReportsLog : () -> String {
    override fun invoke(): String = "forceScheduleReports:"
}

internal fun forceScheduleReportsLog(): () -> String = ForceScheduleReportsLog
