/*
 * Creates the historical-events stream report. generate logs the id, has StreamReport create a
 * file for that id, and returns a StreamReport pointing at the configured historical events URL
 * and that file's path. The id comes from a keyed decoder whose loop counter lives in the shared
 * StreamCipherState, so decode calls serialize on its lock. A nested poster runs work on a
 * handler's thread, inline when it can.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sign

class StreamReportFactory @Inject constructor(
    private val context: Context,
    private val configProvider: ConfigProvider
) : IReportFactory {
    private val logger = JedAILogger.getLogger(StreamReportFactory::class.java)

    override val id: String
        get() = run {
            // Recomputed on every read, so each use of id runs decode again.
            decode("", "", SystemClock.uptimeMillis().sign - 2934600, "", (Color.rgb(0, 0, 0) + 16830994).toChar()).intern()
        }

    override fun generate(): Report {
        logger.info { "$id" }

        val reportFile = StreamReport.createHistoricalEventsReportFile(context, id)

        return StreamReport("${configProvider.config.fenronorDefaultConfig.report.events.historical.url}", reportFile.absolutePath, true)
    }

    @Singleton
    class MainThreadPoster @Inject constructor(var handler: Handler) {

        fun dispatch(runnable: Runnable ,  postAtFrontIfCurrentThread : Boolean){
            // Runs synchronously only when already on the handler's looper and the flag is false;
            // every other case is queued with post.
            if(Looper.myLooper() == handler.looper && !postAtFrontIfCurrentThread){
                runnable.run()
            }else{
                handler.post(runnable)
            }
        }
    }

    companion object {
        private var keyA = -843521439
        private var keyB = '\u0000'
        private var keyC = 0L

        // Decodes a string with a keyed stream cipher seeded by the key and state strings.
        private fun decode(data: String?, keySeed: String?, shift: Int, stateSeed: String?, mask: Char): String {
            val stateChars = stateSeed?.toCharArray()
            val keyChars = keySeed?.toCharArray()
            val dataChars = data?.toCharArray()
            synchronized(StreamCipherState.lock) {
                val key = keyChars!!.clone()
                val state = stateChars!!.clone()
                // Key and state need at least four chars, since the loop indexes them modulo 4 and
                // state[2] is adjusted here before the loop starts.
                key[0] = (mask.code xor key[0].code).toChar()
                state[2] = (state[2].code + shift).toChar()
                val length = dataChars!!.size
                val result = CharArray(length)
                StreamCipherState.index = 0
                while (StreamCipherState.index < length) {
                    val next = (StreamCipherState.index + 2) % 4
                    val last = (StreamCipherState.index + 3) % 4
                    // carry is (key[i%4]*32718 + state[next]) mod 65535 and state[last] takes the
                    // quotient; for example, key char 1 and state char 2 give carry 32720 and
                    // quotient 0.
                    StreamCipherState.carry = ((key[StreamCipherState.index % 4].code * 32718 + state[next].code) % 65535).toChar()
                    state[last] = ((key[last].code * 32718 + state[next].code) / 65535).toChar()
                    key[last] = StreamCipherState.carry
                    val position = StreamCipherState.index
                    val current = dataChars[StreamCipherState.index]
                    // The output XORs the just-updated key[last] with the data char and the three
                    // companion fields.
                    result[position] = (key[last].code.toLong() xor current.code.toLong() xor keyC xor keyA.toLong() xor keyB.code.toLong()).toInt().toChar()
                    StreamCipherState.index++
                }
                return String(result)
            }
        }
    }
}
