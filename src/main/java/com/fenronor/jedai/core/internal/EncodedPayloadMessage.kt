/*
 * Formats the encoded payload map into a log message, only when invoked.
 */
package com.fenronor.jedai.core.internal

internal class EncodedPayloadMessage(private val payload: Map<String, List<Double>>) : () -> Any {
    override fun invoke() = "Encoded payload: $payload"
}
