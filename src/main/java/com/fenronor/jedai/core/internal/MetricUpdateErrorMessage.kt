/*
 * Builds, only when invoked, the log text for a failed metric update, naming the record's metric.
 */
package com.fenronor.jedai.core.internal

internal class MetricUpdateErrorMessage(private val record: MetricRecord) : () -> String {
    override fun invoke() =
        "Error during metrics updating for metric = ${record.metric.name}"
}
