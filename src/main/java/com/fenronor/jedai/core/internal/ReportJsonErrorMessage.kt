/*
 * Builds an error log line from the throwable's message when invoked; if that message is null, the
 * text shows null.
 */
package com.fenronor.jedai.core.internal

internal class ReportJsonErrorMessage(private val error: Throwable) : () -> Any {
    override fun invoke() = "Something went wrong when tried to create report json: ${error.message}"
}
