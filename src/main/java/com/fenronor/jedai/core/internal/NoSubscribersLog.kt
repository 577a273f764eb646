package com.fenronor.jedai.core.internal

/**
 * Represents log of FG-service termination.
 *
 * @param terminator                prefix of the message
 */
internal class NoSubscribersLog(private val terminator: String): Function0<String> {
    override fun invoke() = "${terminator}no subscribers left and FG Service is still running. Shitty situation, let's kill the service."
}
