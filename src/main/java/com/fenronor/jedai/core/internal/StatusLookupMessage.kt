/*
 * Builds, when invoked, a message announcing a status lookup for the metric over the query's from
 * and to values.
 */
package com.fenronor.jedai.core.internal

internal class StatusLookupMessage(private val metric: AggregationMetric,
                                   private val query: StatusQuery): () -> String {
    override fun invoke() = "About to try to get statuses for aggregation metric $metric statuses from ${query.from}${query.to}"
}
