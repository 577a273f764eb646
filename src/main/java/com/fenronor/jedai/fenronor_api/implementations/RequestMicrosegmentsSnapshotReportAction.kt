/*
 * When invoked, requests a microsegments snapshot report from the JedAI instance, then posts an
 * "APICall" application event naming that call.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAI

private object RequestMicrosegmentsSnapshotReportAction: () -> Unit {
    override fun invoke() {
        // With no instance, neither the request nor the event happens.
        JedAI.getInstance()?.let { jedai ->
            jedai.requestMicrosegmentsSnapshotReport()
            // The event is built fresh on each invoke, so one posted event never carries
            // parameters from an earlier call.
            val event = ApplicationEvent("APICall")
            event.addParameter("Name", "requestMicrosegmentsSnapshotReport")
            jedai.postApplicationEvent(event)
        }
    }
}

internal fun requestMicrosegmentsSnapshotReportOperation(): () -> Unit =
    RequestMicrosegmentsSnapshotReportAction
