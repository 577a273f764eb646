/*
 * Builds, when invoked, a message announcing an interval lookup for a group, with the interval and
 * the bracketed table name.
 */
package com.fenronor.jedai.core.internal

internal class IntervalLookupMessage(private val group: AggregationGroup, private val interval: Long, private val tableName: String): () -> String {
    override fun invoke() = "About to try to get interval for aggregation group $group. Interval $interval. From Table [$tableName]"
}
