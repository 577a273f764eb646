/*
 * Fetches a remote configuration string and accepts it only when its signature verifies.
 * clearVersion builds a report from ReportProvider, turns it into a request, adds one header and
 * runs the call through syncExecute. A success goes to processResponse for the signature check,
 * and a failure goes to processFailure, which logs it and returns null. Each message goes through
 * log to the main logger, optionally Logcat, and a second logger. The header and logger names are
 * built at run time by two decrypt helpers that share locked static state.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.JedAILogLevel
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.BaseRequest
import com.fenronor.jedai.core.network.NetworkFailure
import com.fenronor.jedai.core.network.NetworkResult
import com.fenronor.jedai.core.network.Response
import com.fenronor.jedai.core.reporter.Report
import java.net.URL
import java.util.Locale
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException

/**
 * All dependencies are injected, and clearVersion is the only public entry point.
 */
class SdkInitializationListener @Inject constructor(
    private val configFetcher: ConfigFetcher,
    private val networkCallFactory: FenronorNetworkCallFactory,
    private val reportProvider: ReportProvider,
    private val debugEventCollector: DebugEventCollector,
) {
    /**
     * These initializers run in order at construction, so every decrypt call here happens once per
     * instance, before any method can be called.
     */
    private val logger: JedAILogger = JedAILogger.getLogger(
        decrypt(null, null, "",
            KeyEvent.getDeadChar(0, 0) + 127).intern())
    private val logConfig: LogConfig = LogConfig.create(
        decrypt(null, null, "",
            View.MeasureSpec.getSize(0) + 127).intern())
    private val secondaryLogger: JedAILogger = JedAILogger.getLogger(
        decrypt("", Drawable.resolveOpacity(0, 0)).intern())

    companion object {
        private val KEY: Long = -7564077998138702624L
        private val CHAR_OFFSET: Int = 81
        private var CHAR_TABLE: CharArray = charArrayOf()
        private var DECODE_CHARS: Boolean = true
        // The table decoder reads the byte input when DECODE_BYTES is set, the char input when
        // only DECODE_CHARS is set, and the int array otherwise.
        private var DECODE_BYTES: Boolean = true

        // Decodes an obfuscated string constant using a rolling xor with KEY.
        @JvmStatic
        private fun decrypt(s: String?, shiftOffset: Int): String {
            val cs = s?.toCharArray()
            // StringDecoder.index and prev are shared static counters, so without this lock two
            // concurrent calls would corrupt each other's loop.
            return synchronized(StringDecoder.lock) {
                val chars = StringDecoder.prepare(KEY, cs, shiftOffset)
                StringDecoder.index = 4
                while (StringDecoder.index < chars.size) {
                    StringDecoder.prev = StringDecoder.index - 4
                    chars[StringDecoder.index] =
                        ((chars[StringDecoder.index].code xor chars[StringDecoder.index % 4].code).toLong() xor (StringDecoder.prev * KEY)).toInt().toChar()
                    StringDecoder.index++
                }
                String(chars, 4, chars.size - 4)
            }
        }

        // Decodes an obfuscated string constant by reversed lookup in CHAR_TABLE.
        @JvmStatic
        private fun decrypt(s: String?, iArr: IntArray?, s2: String?, shiftOffset: Int): String {
            // ISO_8859_1 maps each char to one byte, and Kotlin bytes are signed, so char values
            // above 127 become negative before shiftOffset is added.
            val bytes = s2?.toByteArray(Charsets.ISO_8859_1)
            val cs = s?.toCharArray()
            return synchronized(ArrayDecoder.lock) {
                val table = CHAR_TABLE
                val offset = CHAR_OFFSET
                val result: CharArray
                if (DECODE_BYTES) {
                    // The non-null assertion throws if s2 is null while the byte branch is
                    // selected; the other branches assert on s and iArr the same way.
                    ArrayDecoder.length = bytes!!.size
                    result = CharArray(ArrayDecoder.length)
                    ArrayDecoder.index = 0
                    while (ArrayDecoder.index < ArrayDecoder.length) {
                        val index = ArrayDecoder.length - 1 - ArrayDecoder.index
                        result[ArrayDecoder.index] =
                            ((table[bytes[index] + shiftOffset].code - offset).toChar())
                        ArrayDecoder.index++
                    }
                } else if (DECODE_CHARS) {
                    ArrayDecoder.length = cs!!.size
                    result = CharArray(ArrayDecoder.length)
                    ArrayDecoder.index = 0
                    while (ArrayDecoder.index < ArrayDecoder.length) {
                        val index2 = ArrayDecoder.length - 1 - ArrayDecoder.index
                        result[ArrayDecoder.index] =
                            ((table[cs[index2].code - shiftOffset].code - offset).toChar())
                        ArrayDecoder.index++
                    }
                } else {
                    ArrayDecoder.length = iArr!!.size
                    result = CharArray(ArrayDecoder.length)
                    ArrayDecoder.index = 0
                    while (ArrayDecoder.index < ArrayDecoder.length) {
                        val index3 = ArrayDecoder.length - 1 - ArrayDecoder.index
                        result[ArrayDecoder.index] =
                            ((table[iArr[index3] - shiftOffset].code - offset).toChar())
                        ArrayDecoder.index++
                    }
                }
                String(result)
            }
        }
    }

    /**
     * Returns the verified config text, or null when there is no report, the call fails, or the
     * signature is rejected.
     */
    fun clearVersion(): String? {
        logger.info(
            decrypt("", ViewConfiguration.getKeyRepeatTimeout() shr 16).intern())
        val createReport: Report? = reportProvider.generate()
        // With no report, nothing is sent; the call only logs and returns null.
        if (createReport == null) {
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            log(decrypt(null, null, "",
                126 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).intern())
            return null
        }
        val request: BaseRequest = createReport.createRequest()
        request.addHeader(
            decrypt("", TextUtils.indexOf("", "")).intern(),
            decrypt(null, null, "", 127 - View.resolveSize(0, 0)).intern())
        // Any NetworkResult other than the two handled subtypes ends in
        // NoWhenBranchMatchedException.
        when (val result = networkCallFactory.createCall(request).syncExecute()) {
            is NetworkResult.Failure -> {
                val failure = result.failure
                return processFailure(failure, request.url)
            }

            is NetworkResult.Success -> {
                return processResponse(result.response)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * The data is returned only if ConfigFetcher.verifySignature accepts it together with the
     * response's signature. The whole response object is logged, not just the data.
     */
    private fun processResponse(response: Response): String? {
        val str = response.data
        val str2 = response.signature
        log("Remote configuration received. Endpoint: " + response)
        return if (configFetcher.verifySignature(str, str2)) {
            log("Successfully downloaded config from server: " + str)
            str
        } else {
            log("Signature checking failed: signature = \"" + str2 + "\"")
            null
        }
    }

    private fun processFailure(networkFailure: NetworkFailure, url: URL): String? {
        logger.info("process failure: $networkFailure")
        // NoChange is logged as not modified and is not counted as a debug event, but it still
        // returns null. Callers therefore cannot tell it apart from a real failure by the return
        // value.
        if (networkFailure !is NetworkFailure.NoChange) {
            val message = "Remote config fetch failed. " + OnEndIntervalDebugEvent.describe(
                networkFailure.errorCode, networkFailure.message) + ", Endpoint: " + url
            debugEventCollector.onCountableEvent(
                decrypt("", ExpandableListView.getPackedPositionChild(0L) + 1).intern())
            log(message)
        } else {
            log("Remote configuration received, but not modified. Endpoint: $url")
        }
        return null
    }

    /**
     * Writes the message to the main logger, then to Logcat at INFO if the configured level allows
     * it, then to secondaryLogger.
     */
    private fun log(str: String) {
        logger.info(str)
        val config = logConfig
        // Logcat output happens only when the configured minimum level's ordinal is at or below
        // INFO's.
        if (JedAILogLevel.INFO.ordinal >= config.settings.minLevel.ordinal) {
            try {
                // The message is used as a format string with no arguments, so "%%" prints as a
                // single "%".
                Log.println(Log.INFO, config.tag, String.format(Locale.ENGLISH, str))
            } catch (e: Exception) {
                // The message is not a valid format string; print it as is.
                Log.println(Log.INFO, config.tag, str)
            }
        }
        secondaryLogger.info(str)
    }
}
