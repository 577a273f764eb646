package com.fenronor.jedai.fenronor_api.executor

interface ApiWrapper {
    /**
     * The success value is a loggable summary string, not the operation's own result.
     */
    suspend fun invokeOperation(): Result<String>
    fun operationName(): String
    fun invokeError(error: Error)
}
