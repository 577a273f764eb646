/*
 * Reads a named stat's integer value. The trailing 0 covers the whole chain, so any null along it
 * gives 0 and the result is never null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class GetUserDefinedIntegerAction(
    private val name: String
) : () -> Int? {
    override fun invoke(): Int? =
        JedAI.getInstance()?.getStats(name)?.integerValue ?: 0
}

internal fun getUserDefinedIntegerOperation(name: String): () -> Int? = GetUserDefinedIntegerAction(name)
