/*
 * Builds a log message with the created report string, only when invoked.
 */
package com.fenronor.jedai.core.internal

internal class CreatedReportMessage(private val reportString: String) : () -> Any {
    override fun invoke() = "createdReportStr: $reportString"
}
