/*
 * Lazily builds an error message text from a remote-message parsing exception.
 */
package com.fenronor.jedai.core.internal

internal class RemoteMessageErrorFunction(private val e: Throwable) : Function0<String> {
    override fun invoke() = "Error parsing remote message: ${e.message}"
}
