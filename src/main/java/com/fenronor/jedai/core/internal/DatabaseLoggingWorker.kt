/*
 * Supplies the database accessor's logger: the logger name comes from decodeString, which reverses
 * a 16-round pair cipher over the input chars under a shared lock and keeps only the first
 * requested number of chars.
 */
package com.fenronor.jedai.core.internal

import android.telephony.cdma.CdmaCellLocation
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import javax.inject.Inject

class DatabaseLoggingWorker @Inject constructor(helper: DatabaseHelper) : DatabaseAccessor(helper) {

    override fun createLogger(): JedAILogger {
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // For input 0 the conversion returns 0.0, so the ternary gives 0 and length is 48.
        val length = 48 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        // The decoded name is interned, so equal names share one String instance.
        return JedAILogger.getLogger(decodeString("", length).intern())
    }

    companion object {
        /**
         * These four chars are the round keys read by decodeString.
         */
        private const val KEY_0: Char = '\u5d0f'
        private const val KEY_1: Char = '\u884c'
        private const val KEY_2: Char = '\u14e3'
        private const val KEY_3: Char = '\uc8ba'

        // Decodes an obfuscated string with a 16-round TEA-style block cipher on char pairs.
        private fun decodeString(s: String, length: Int): String {
            val chars = s.toCharArray()
            val result: String
            // The lock serializes decoders because the loop index lives in the shared
            // StringDecoderState.
            synchronized(StringDecoderState.lock) {
                val out = CharArray(chars.size)
                StringDecoderState.index = 0
                val block = CharArray(2)
                while (StringDecoderState.index < chars.size) {
                    block[0] = chars[StringDecoderState.index]
                    // Chars are read two at a time, so the input needs an even length.
                    block[1] = chars[StringDecoderState.index + 1]
                    var sum = 58224
                    for (round in 0 until 16) {
                        val v1 = block[1].code
                        val v0 = block[0].code
                        val newV1 = (v1 - ((v0 + sum) xor ((v0 shl 4) + KEY_2.code) xor ((v0 ushr 5) + KEY_3.code))).toChar()
                        block[1] = newV1
                        val mixed = (newV1.code + sum) xor ((newV1.code shl 4) + KEY_0.code)
                        block[0] = (v0 - (((newV1.code ushr 5) + KEY_1.code) xor mixed)).toChar()
                        // The sum starts at 58224 and drops by 40503 each round, wrapping as an
                        // Int.
                        sum -= 40503
                    }
                    out[StringDecoderState.index] = block[0]
                    out[StringDecoderState.index + 1] = block[1]
                    StringDecoderState.index += 2
                }
                // Only the first length chars are returned, so length must not exceed the decoded
                // size.
                result = String(out, 0, length)
            }
            return result
        }
    }
}
