/*
 * Injectable singleton engine that adds nothing to BaseEngine except its constructor. Dagger
 * supplies an EngineConfig, a ConfigSource and a Logger. The EngineConfig is cast to
 * LocationProviderCheck before it is passed up, so it must also implement that type or
 * construction fails with ClassCastException. The private decode maps encoded input to a String
 * through the companion table and seed.
 */
package com.fenronor.jedai.core.internal

import java.nio.charset.Charset
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultEngine @Inject constructor(
    clock: EngineConfig,
    config: ConfigSource,
    logger: Logging.Logger,
) : BaseEngine(clock as LocationProviderCheck, config, logger) {

    /**
     * table and seed feed decode; useModeA and useModeB are fixed true.
     */
    private companion object {
        private var table: CharArray = charArrayOf()
        private var seed: Int = 199
        private val useModeA = true
        private val useModeB = true
    }

    // Decodes an obfuscated string by reverse lookup in the table, reading bytes, chars or ints.
    private fun decode(order: IntArray?, encodedString: String?, order2: String?, shift: Int): String {
        val encodedChars = order2?.toCharArray()
        val original = encodedString?.toByteArray(Charset.forName(""))

        // Shares CharDecoder's index, length and lock with AxisVector.decode, so the locked
        // sections of the two methods run one at a time.
        synchronized(CharDecoder.lock) {
            val alphabet = table
            val secret = seed

            // With useModeA fixed true, only this branch runs. encodedString must be non-null, and
            // order and order2 are never read past this point.
            if (useModeA) {
                CharDecoder.length = original!!.size
                val decodedChars = CharArray(CharDecoder.length)
                CharDecoder.index = 0
                while (CharDecoder.index < CharDecoder.length) {
                    // Reads the bytes from last to first and adds shift to each signed byte to get
                    // a table index. Subtracting seed from that entry gives the char, and an index
                    // outside table throws.
                    val period = original[CharDecoder.length - 1 - CharDecoder.index] + shift
                    decodedChars[CharDecoder.index] = (alphabet[period].code - secret).toChar()
                    CharDecoder.index++
                }
                return String(decodedChars)
            }

            if (useModeB) {
                CharDecoder.length = encodedChars!!.size
                val decodedChars = CharArray(CharDecoder.length)
                CharDecoder.index = 0
                while (CharDecoder.index < CharDecoder.length) {
                    val period = encodedChars[CharDecoder.length - 1 - CharDecoder.index].code - shift
                    decodedChars[CharDecoder.index] = (alphabet[period].code - secret).toChar()
                    CharDecoder.index++
                }
                return String(decodedChars)
            }

            CharDecoder.length = order!!.size
            val decodedChars = CharArray(CharDecoder.length)
            CharDecoder.index = 0
            while (CharDecoder.index < CharDecoder.length) {
                val period = order[CharDecoder.length - 1 - CharDecoder.index] - shift
                decodedChars[CharDecoder.index] = (alphabet[period].code - secret).toChar()
                CharDecoder.index++
            }
            return String(decodedChars)
        }
    }
}
