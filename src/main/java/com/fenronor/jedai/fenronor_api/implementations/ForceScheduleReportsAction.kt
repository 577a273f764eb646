/*
 * Wraps forcing a report send through the thread-safe API wrapper. Unlike the JedAI actions, it
 * uses no safe call on the instance and returns plain Unit.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

internal object ForceScheduleReportsAction : () -> Unit {
    override fun invoke() {
        JedAIApiWrapperThreadSafe.getInstance().forceReportSend()
    }
}

internal fun forceScheduleReportsOperation(): () -> Unit = ForceScheduleReportsAction
