/*
 * Turns a source preference string into a LocationSourceEntry once, at construction, pairing the
 * given maxTime with a Primary or Secondary LastKnownLocationSource. Any other string is logged
 * and thrown as an exception, so construction itself fails. The companion's unscramble builds
 * those message strings from a keystream run over four-slot state and carry arrays, holding
 * CipherState2.lock throughout.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger

class LocationSourceSelector(sourcePreference: String, maxTime: Long) :
    BaseLocationSource(SourceIds.id, maxTime) {
    /**
     * This must stay declared above entry. Property initializers run in order, and the error
     * branch of createEntry uses logger.
     */
    private val logger = JedAILogger.getLogger(LocationSourceSelector::class.java)
    private val entry = createEntry(sourcePreference, maxTime)

    fun getSource(): LocationSourceConfig.LocationSourceEntry = entry

    private fun createEntry(sourcePreference: String, maxTime: Long): LocationSourceConfig.LocationSourceEntry {
        // Each preference is compared against key() of a fresh instance. Primary is tested first,
        // so it would win if both keys were ever equal.
        return when (sourcePreference) {
            LastKnownLocationSource.Primary().key() -> LocationSourceConfig.LocationSourceEntry(
                maxTime,
                LastKnownLocationSource.Primary()
            )

            LastKnownLocationSource.Secondary().key() -> {
                LocationSourceConfig.LocationSourceEntry(maxTime, LastKnownLocationSource.Secondary())
            }

            else -> {
                logger.error(unscramble("", "", -20458946 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), "", ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 61583).toChar()).intern())
                throw Exception(unscramble("", "", -20458946 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), "", (View.getDefaultSize(0, 0) + 61583).toChar()).intern())
            }
        }
    }
    companion object {
        private var xorMaskLong = 0L
        private var xorMaskInt = 0
        private var xorMaskChar = '\u50f2'

        // Decodes an obfuscated string literal.
        private fun unscramble(
            data: String,
            seed: String,
            offset: Int,
            key: String,
            mask: Char
        ): String {
            val keyChars = key.toCharArray()
            val seedChars = seed.toCharArray()
            val dataChars = data.toCharArray()
            return synchronized(CipherState2.lock) {
                // Cloning leaves the caller's seed and key arrays unchanged. Only state slot 0 is
                // mixed with mask, and only carry slot 2 with offset.
                val state = seedChars.clone()
                val carry = keyChars.clone()
                state[0] = (mask.code xor state[0].code).toChar()
                carry[2] = (carry[2].code + offset.toChar().code).toChar()

                val length = dataChars.size
                val result = CharArray(length)
                CipherState2.index = 0
                while (CipherState2.index < length) {
                    val index1 = (CipherState2.index + 2) % 4
                    val index2 = (CipherState2.index + 3) % 4

                    // Each step rewrites slot (i+3)%4 of state and carry, using slot i%4 of state
                    // and slot (i+2)%4 of carry. For example, step 0 updates slot 3 from state[0]
                    // and carry[2].
                    CipherState2.temp = ((state[CipherState2.index % 4].code * 32718 + carry[index1].code) % 65535).toChar()
                    carry[index2] = ((state[index2].code * 32718 + carry[index1].code) / 65535).toChar()
                    state[index2] = CipherState2.temp

                    // The output char is the new state slot XOR the data char XOR the three
                    // companion masks, cut back to 16 bits.
                    result[CipherState2.index] =
                        (state[index2].code.toLong() xor dataChars[CipherState2.index].code.toLong() xor xorMaskLong xor xorMaskInt.toLong() xor xorMaskChar.code.toLong()).toInt().toChar()

                    CipherState2.index++
                }

                String(result)
            }
        }
    }
}
