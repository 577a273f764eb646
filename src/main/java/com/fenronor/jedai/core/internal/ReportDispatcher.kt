/*
 * Collects report handlers and passes each report to all of them in registration order. One
 * singleton instance serves as both the registry and the publisher, so both roles share the same
 * handlers list.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler
import com.fenronor.jedai.common.config.VariantValue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReportDispatcher @Inject constructor() : ReportHandlerRegistry, ReportPublisher
{
    override fun addHandler(handler: MicrosegmentsSnapshotReportHandler)
    {
        // Duplicate registrations are ignored, so each handler is called once per report.
        if (handlers.contains(handler))
        {
            return
        }

        handlers.add(handler)
    }

    override fun dispatchReport(report: Map<String, VariantValue>)
    {
        handlers.forEach { it.onReport(report) }
    }

    override fun dispatchEncodedReport(encoded: Map<String, List<Double>>)
    {
        handlers.forEach { it.onEncodedEnrichmentReport(encoded) }
    }

    private val handlers = mutableListOf<MicrosegmentsSnapshotReportHandler>()
}
