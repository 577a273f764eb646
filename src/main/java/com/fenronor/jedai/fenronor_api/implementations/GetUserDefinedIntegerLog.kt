/*
 * Builds the log label for an integer read: name "visits" gives "getUserDefinedInteger: visits "
 * with a trailing space.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class GetUserDefinedIntegerLog(private val name: String) : () -> String {
    override fun invoke(): String = "getUserDefinedInteger: $name "
}

internal fun getUserDefinedIntegerLog(name: String): () -> String = GetUserDefinedIntegerLog(name)
