package com.fenronor.jedai.core.internal

/**
 * Represents log of a skipped step.
 *
 * @param prefix prefix of the message
 */
internal class SkipLog(private val prefix: String): Function0<String> {
    override fun invoke() = "${prefix}Skip."
}
