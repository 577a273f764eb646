/*
 * Turns the VariantValue payload map into a log string, only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.VariantValue

internal class PayloadMessage(private val payload: Map<String, VariantValue>) : () -> Any {
    override fun invoke() = "Payload: $payload"
}
