/*
 * Bridges a script-side Console object to Android logging and to per-storage log files under the
 * app's files directory. The script returned by generate defines Console and forwards every call
 * to an object named by getKey, so the host must expose the instance from provideInstance under
 * that exact name before the script runs. The log and logToStorage wrappers take up to ten
 * arguments and pass each through nullToEmptyString first. getLogFilePath and clean build the same
 * path by the same steps, so a change to one must be copied to the other.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context
import android.util.Log
import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.console.Console
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * [ConsoleImpl] implementation of [Console] for javascript injection and callback
 *
 * [logger] ConsoleImpl logger
 */

internal class ConsoleImpl(private val context: Context) : Console,
    LambdaAPIBuilder<Console> {

    private val logger = JedAILogger.getLogger(ConsoleImpl::class.java)


    /**
     * This name must match the "__consoleImpl" identifier used inside the script from generate, or
     * every Console call in script fails.
     */
    override fun getKey() = "__consoleImpl"

    override fun printToStdio(arg1: String) {
        // The message goes both to Logcat under the tag "Test" and to standard output through
        // print.
        Log.d("Test", arg1)
        print(arg1)
    }

    override fun log(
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
    ) {
        // Nulls are dropped and the literal text "undefined" is removed, but empty strings are
        // kept. The rest is joined with ", ", so "a", null, "b" logs "a, b".
        listOfNotNull(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10)
            .filter { it != "undefined" }
            .let { entries ->
                logger.fine {
                    entries.joinToString()
                }
            }
    }

    override fun logToStorage(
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
    ) {
        // Empty strings are also removed here. If nothing is left, the return inside ifEmpty
        // leaves the whole method, so no timestamp line is written and no file is touched.
        listOfNotNull(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10)
            .filter { it != "undefined" }
            .filter { it.isNotEmpty() }
            .ifEmpty { return }
            .let { entries ->
                val filePath = getLogFilePath(storage)
                // Each entry is stamped with the current time, day first and then month, down to
                // milliseconds. The English locale keeps the output independent of the device
                // language, and a new formatter is built on every call.
                val date = Date()
                val locale = Locale.ENGLISH
                val format = "dd/MM/yyyy HH:mm:ss.SSS"
                val simpleDateFormat = SimpleDateFormat(format, locale)
                val formattedDate = simpleDateFormat.format(date)
                // The line is the timestamp, then one space, then the remaining arguments joined
                // by ", ".
                val logEntry = "$formattedDate ${entries.joinToString()}"
                try {
                    FileUtils.appendStringToFile(
                        filePath = filePath,
                        string = logEntry
                    )
                } catch (e: Exception) {
                    logger.error { "Writing $logEntry to storage at path: $filePath caused an exception: ${e.message}" }
                }
            }
    }

    /**
     * The path is the absolute files directory plus a segment "lambda-<storage>" with the "log"
     * extension. For example, storage "trip" gives a file named from "lambda-trip" with that
     * extension.
     */
    override fun getLogFilePath(storage: String): String {
        return context.filesDir.absolutePath
            .appendSegmentToPath("lambda-$storage")
            .appendExtensionToFilePath("log")
    }

    /**
     * Each wrapper forwards exactly ten argument slots, so any arguments a script passes beyond
     * the tenth are ignored.
     */
    override fun generate(): String {
        return """
                var Console = {
                    printToStdio : function(arg1) {
                        __consoleImpl.printToStdio(arg1);
                    },
                
                    log : function(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10) {
                        var x1 = nullToEmptyString(arg1);
                        var x2 = nullToEmptyString(arg2);
                        var x3 = nullToEmptyString(arg3);
                        var x4 = nullToEmptyString(arg4);
                        var x5 = nullToEmptyString(arg5);
                        var x6 = nullToEmptyString(arg6);
                        var x7 = nullToEmptyString(arg7);
                        var x8 = nullToEmptyString(arg8);
                        var x9 = nullToEmptyString(arg9);
                        var x10 = nullToEmptyString(arg10);
                        
                        __consoleImpl.log(x1, x2, x3, x4, x5, x6, x7, x8, x9, x10);

                    },
                    
                    logToStorage : function(storage, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10) {
                        var x1 = nullToEmptyString(arg1);
                        var x2 = nullToEmptyString(arg2);
                        var x3 = nullToEmptyString(arg3);
                        var x4 = nullToEmptyString(arg4);
                        var x5 = nullToEmptyString(arg5);
                        var x6 = nullToEmptyString(arg6);
                        var x7 = nullToEmptyString(arg7);
                        var x8 = nullToEmptyString(arg8);
                        var x9 = nullToEmptyString(arg9);
                        var x10 = nullToEmptyString(arg10);

                        __consoleImpl.logToStorage(storage, x1, x2, x3, x4, x5, x6, x7, x8, x9, x10);
                    }
                };
            """
    }

    /**
     * The same object serves as both the builder and the Console instance that receives calls.
     */
    override fun provideInstance(): Console = this

    override fun clean(storage: String) {
        logger.fine { "about to clean log storage: [$storage]" }
        // The path is rebuilt here instead of calling getLogFilePath, so both must build it the
        // same way.
        val filePath = context.filesDir.absolutePath
            .appendSegmentToPath("lambda-$storage")
            .appendExtensionToFilePath("log")
        val file = File(filePath)

        // A warning is logged both when the file does not exist and when delete fails, so a
        // missing file is not reported as success.
        if (file.exists() && file.delete()) {
            logger.fine { "successfully deleted log file at $filePath" }
        } else {
            logger.warning("unable to delete log file at $filePath")
        }
    }

}
