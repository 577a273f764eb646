/*
 * Counts, reports and then hands on database failures, and supplies the logger the database layer
 * uses. Both overrides build their event name or logger tag through decipher, which moves a block
 * cursor kept on FeistelStringCipher and so runs under that helper's lock. The companion counters
 * are shared by all instances, and flowStep is only ever read here, so it stays 0.
 */
package com.fenronor.jedai.core.repository

import android.os.Process
import android.view.ViewConfiguration
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.internal.AbstractDatabaseApi
import com.fenronor.jedai.core.internal.ClusteringAlgorithm
import com.fenronor.jedai.core.internal.ErrorReporter
import com.fenronor.jedai.core.internal.FeistelStringCipher
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class JedAIDatabaseApi @Inject constructor(
    private val homeClusterData: ErrorReporter,
    private val debugEventCollector: DebugEventCollector,
    helper: DatabaseHelper
) : AbstractDatabaseApi(helper) {

    /**
     * Each failure produces, in this order, one countable event, one report tagged as a DATABASE
     * error, and then the base handling with the same closeDb flag.
     */
    override fun handleError(e: Throwable, closeDb: Boolean) {
        val base = 2 % 2
        val step = flowStep + 111
        flowState = step % 128
        val collector: DebugEventCollector
        val length: Int
        // With flowStep fixed at 0, step is 111 and odd, so the else branch runs; a pressed-state
        // duration below 65536 shifts to 0, which gives a length of 21.
        if (step % 2 == 0) {
            collector = debugEventCollector
            length = 83 - (ViewConfiguration.getPressedStateDuration() ushr 13)
        } else {
            collector = debugEventCollector
            length = (ViewConfiguration.getPressedStateDuration() shr 16) + 21
        }
        collector
            .onCountableEvent(decipher("", length).intern())
        homeClusterData.reportError(
            e,
            ClusteringAlgorithm.ErrorSource.DATABASE
        )
        super.handleError(e, closeDb)
    }

    override fun logger(): JedAILogger {
        val base = 2 % 2
        val step = flowStep + 97
        flowState = step % 128
        val parity = step % 2
        // Thread priorities from -20 to 19 become 0..39 after adding 20, and shifting those right
        // by 6 gives 0, so the tag length is 49.
        val logger = JedAILogger.getLogger(
            decipher("", ((Process.getThreadPriority(0) + 20) shr 6) + 49).intern()
        )
        val next = flowStep + 5
        flowState = next % 128
        val nextParity = next % 2
        return logger
    }

    private companion object {
        private const val KEY_0 = '\u6e3f'
        private const val KEY_1 = '\ub381'
        private const val KEY_2 = '\uba5d'
        private const val KEY_3 = '\u3e89'

        // Counters of the obfuscated control flow
        private var flowStep = 0
        private var flowState = 1

        // Deciphers two chars at a time with 16 rounds of a TEA-like Feistel network
        private fun decipher(str: String?, len: Int): String {
            // The input is read in two-char blocks and len then cuts the result, so len must not
            // exceed the input size. The lock is held because the block cursor is a shared field
            // on FeistelStringCipher, not a local.
            val chars = str?.toCharArray()
            return synchronized(FeistelStringCipher.lock) {
                val out = CharArray(chars!!.size)
                FeistelStringCipher.index = 0
                val block = CharArray(2)
                while (FeistelStringCipher.index < chars.size) {
                    block[0] = chars[FeistelStringCipher.index]
                    block[1] = chars[FeistelStringCipher.index + 1]
                    // Every block starts again from 58224, and the sum drops by 40503 after each
                    // of the 16 rounds. toChar keeps only the low 16 bits of each result.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val right = block[1].code
                        val left = block[0].code
                        val newRight = (right - ((left + sum) xor ((left shl 4) + KEY_2.code)
                                xor ((left ushr 5) + KEY_3.code))).toChar()
                        block[1] = newRight
                        val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + KEY_0.code)
                        block[0] = (left - (((newRight.code ushr 5) + KEY_1.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    out[FeistelStringCipher.index] = block[0]
                    out[FeistelStringCipher.index + 1] = block[1]
                    FeistelStringCipher.index += 2
                }
                String(out, 0, len)
            }
        }
    }


}
