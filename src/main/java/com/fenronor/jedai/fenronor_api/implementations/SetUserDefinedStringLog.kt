/*
 * Formats a string stat for the log: name "plan" with a null value gives "setUserDefinedString:
 * plan, value: null".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetUserDefinedStringLog(private val name: String, private val value: String?): () -> String {
    override fun invoke(): String {
        return "setUserDefinedString: $name, value: $value"
    }
}

internal fun setUserDefinedStringLog(name: String, value: String?): () -> String =
    SetUserDefinedStringLog(name, value)
