/*
 * Renders the isCustom flag as a log line, only when invoked.
 */
package com.fenronor.jedai.core.internal

internal class IsCustomMessage(private val isCustom: Boolean) : () -> Any {
    override fun invoke() = "msName isCustom: $isCustom"
}
