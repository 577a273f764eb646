/*
 * Builds, on demand, error text saying the aggregation type was null while updating the record's
 * metric.
 */
package com.fenronor.jedai.core.internal

internal class UpdateMetricErrorMessage(private val record: MetricRecord) : () -> String {
    override fun invoke() =
        "AggregationType can't be null, error during metrics updating for metric = ${record.metric.name}"
}
