/*
 * Builds a report through the factory for a type and server timestamp, and only for HISTORY_BASED
 * passes the built report through the location history filter.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class ReportResolver @Inject constructor(
    private val factory: IReportFactory,
    private val history: LocationHistory,
) : ReportProvider {

    override fun resolve(
        algorithmType: ReportType,
        serverReportTs: Long,
    ): Report? = when (algorithmType) {
        // Only this type is passed through the location history.
        ReportType.HISTORY_BASED -> withHistory(serverReportTs, algorithmType)

        else -> fromFactory(serverReportTs, algorithmType)
    }

    private fun fromFactory(serverReportTs: Long, algorithmType: ReportType) =
        factory.create(serverReportTs, algorithmType)

    private fun withHistory(serverReportTs: Long, algorithmType: ReportType) =
        factory.create(serverReportTs, algorithmType)?.let(history::filter)
}
