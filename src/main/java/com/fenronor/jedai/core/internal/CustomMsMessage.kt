/*
 * Builds an encodeReportPayload log line listing the customMs values, only when invoked.
 */
package com.fenronor.jedai.core.internal

internal class CustomMsMessage(private val customMs: List<String>) : () -> Any {
    override fun invoke() = "encodeReportPayload: customMs: $customMs"
}
