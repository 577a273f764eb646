/*
 * Builds the log label for a string read: name "tier" gives "getUserDefinedString: tier".
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetUserDefinedStringLog(private val name: String) : () -> String {
    override fun invoke(): String = "getUserDefinedString: $name"
}

internal fun getUserDefinedStringLog(name: String): () -> String = GetUserDefinedStringLog(name)
