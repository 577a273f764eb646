/*
 * Reads a named stat's decimal value. The trailing 0.0 covers the whole chain, so any null along
 * it gives 0.0 and the result is never null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class GetUserDefinedDecimalAction(
    private val name: String
) : () -> Double? {
    override fun invoke(): Double? =
        JedAI.getInstance()?.getStats(name)?.decimalValue ?: 0.0
}

internal fun getUserDefinedDecimalOperation(name: String): () -> Double? = GetUserDefinedDecimalAction(name)
