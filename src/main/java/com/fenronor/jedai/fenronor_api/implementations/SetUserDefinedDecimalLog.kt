/*
 * Formats a decimal stat for the log: name "score" with value 2.5 gives "setUserDefinedDecimal:
 * score value: 2.5".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetUserDefinedDecimalLog(private val name: String, private val value: Double): () -> String {
    override fun invoke(): String {
        return "setUserDefinedDecimal: $name value: $value"
    }
}

internal fun setUserDefinedDecimalLog(name: String, value: Double): () -> String =
    SetUserDefinedDecimalLog(name, value)
