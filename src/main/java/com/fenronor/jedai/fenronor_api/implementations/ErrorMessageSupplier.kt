/*
 * Holds an error message given at creation and returns that same string unchanged on each
 * invocation.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class ErrorMessageSupplier(private val errorMessage : String): () -> String {
    override fun invoke(): String {
        return errorMessage
    }
}

internal fun sendUserInteractionEventErrorLog(errorMessage: String): () -> String =
    ErrorMessageSupplier(errorMessage)
