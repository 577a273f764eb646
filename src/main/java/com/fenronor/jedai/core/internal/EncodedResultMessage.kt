/*
 * Wraps an MsEncoding.EncodingResult so that its string form becomes an encodeReportPayload log
 * line only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.ms_encoding.MsEncoding

internal class EncodedResultMessage(private val encodedResult: MsEncoding.EncodingResult) : () -> Any {
    override fun invoke() = "encodeReportPayload: encodedResult: $encodedResult"
}
