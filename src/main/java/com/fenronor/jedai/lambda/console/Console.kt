package com.fenronor.jedai.lambda.console

/**
 * Logging API bound into the lambda scripts. Every method is reachable from scripts through
 * __consoleImpl; the scripts' Console object wraps printToStdio, log and logToStorage.
 */
interface Console {
    fun printToStdio(arg1: String)

    /**
     * Up to ten values; null and "undefined" entries are dropped.
     */
    fun log(
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
        arg6: String?,
        arg7: String?,
        arg8: String?,
        arg9: String?,
        arg10: String?
    )

    /**
     * Appends one timestamped line to the log file of the named storage.
     */
    fun logToStorage(
        storage: String,
        arg1: String?,
        arg2: String?,
        arg3: String?,
        arg4: String?,
        arg5: String?,
        arg6: String?,
        arg7: String?,
        arg8: String?,
        arg9: String?,
        arg10: String?
    )

    fun getLogFilePath(storage: String): String

    /**
     * Deletes the log file of the named storage.
     */
    fun clean(storage: String)
}
