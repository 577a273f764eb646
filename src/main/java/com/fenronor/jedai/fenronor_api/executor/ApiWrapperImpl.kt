/*
 * Adapts a plain lambda and optional success and error callbacks into an ApiWrapper, named after
 * the lambda's class through extractOperationName.
 */
package com.fenronor.jedai.fenronor_api.executor

import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import org.koin.core.component.getScopeName

internal class ApiWrapperImpl<T>(private val operation: () -> T?,
                                 private val onError: OnError? = null,
                                 private val onSuccess: OnSuccess<T>? = null
) :  ApiWrapper {


    override suspend fun invokeOperation(): Result<String> {
        return runCatching {
            // onSuccess receives the value even when it is null; an exception thrown by onSuccess
            // counts as a failure and reaches onError.
            val result = operation().apply {
                onSuccess?.accept(this)
            }
            "${extractOperationName(operation.getScopeName())} " +
                    "result $result"
        }.onFailure {
            // onError gets a new Error holding only the cause's message, while the returned Result
            // keeps the original exception.
            onError?.accept(Error("Something went wrong when trying to execute operation: " +
                    "'${extractOperationName(operation.getScopeName())}', details: ${it.message}"))
        }
    }

    override fun operationName() = extractOperationName(operation.getScopeName())

    override fun invokeError(error: Error) {
        onError?.accept(error)
    }
}
