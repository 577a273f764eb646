/*
 * Builds the log label for a decimal read: name "score" gives "getUserDefinedDecimal: score".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetUserDefinedDecimalLog(private val name: String) : () -> String {
    override fun invoke(): String = "getUserDefinedDecimal: $name"
}

internal fun getUserDefinedDecimalLog(name: String): () -> String = GetUserDefinedDecimalLog(name)
