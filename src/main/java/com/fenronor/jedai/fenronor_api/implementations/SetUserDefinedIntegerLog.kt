/*
 * Formats an integer stat for the log: name "count" with value 3 gives "setUserDefinedInteger:
 * count value 3", with no colon after value.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetUserDefinedIntegerLog(private val name: String, private val value: Int): () -> String {
    override fun invoke(): String {
        return "setUserDefinedInteger: $name value $value"
    }
}

internal fun setUserDefinedIntegerLog(name: String, value: Int): () -> String =
    SetUserDefinedIntegerLog(name, value)
