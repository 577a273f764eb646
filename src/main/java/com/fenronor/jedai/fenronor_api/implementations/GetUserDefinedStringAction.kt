/*
 * Reads a named stat's string value. Any null along the chain gives an empty string, which is why
 * the result type is non-null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class GetUserDefinedStringAction(private val name: String) : () -> String {
    override fun invoke(): String = JedAI.getInstance()?.getStats(name)?.stringValue ?: ""
}

internal fun getUserDefinedStringOperation(name: String): () -> String = GetUserDefinedStringAction(name)
