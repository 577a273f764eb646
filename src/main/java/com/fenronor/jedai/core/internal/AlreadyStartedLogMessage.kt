/*
 * Produces a log message on each invoke by XOR-decoding a char array that XorCipherState.prepare
 * builds from seed, the encoded text and an offset. The first four characters serve as a repeating
 * key and are left out of the result. Each later character is XORed with key character index % 4
 * and with its step number times seed. The loop index and step are fields of XorCipherState, so
 * decode holds that object's lock for the whole pass.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

// Supplies an encoded log message, decoded with a seeded XOR on each call.
internal object AlreadyStartedLogMessage : () -> String {
    private var counter = 1
    private var counterB = 0
    private var seed = 0L

    init {
        seed = -6761308726913166402L
        counterB = (counter + 107) % 128
    }

    private fun decodeValue(): String {
        counterB = (counter + 113) % 128
        val value = (decode("", TextUtils.indexOf("", "", 0, 0))).intern()
        counter = (counterB + 21) % 128
        return value
    }

    override fun invoke(): String {
        val next = counterB + 31
        counter = next % 128
        if (next % 2 == 0) {
            decodeValue()
            throw NullPointerException()
        }
        return decodeValue()
    }

    private fun decode(encoded: String?, offset: Int): String {
        val chars = encoded?.toCharArray()
        return synchronized(XorCipherState.lock) {
            val decoded = XorCipherState.prepare(seed, chars, offset)
            // Starting at 4 leaves the key characters unchanged; at index 6 the step is 2 and the
            // key character used is decoded[2].
            XorCipherState.index = 4
            while (XorCipherState.index < decoded.size) {
                XorCipherState.step = XorCipherState.index - 4
                decoded[XorCipherState.index] = (decoded[XorCipherState.index].code.toLong() xor
                        decoded[XorCipherState.index % 4].code.toLong() xor
                        (XorCipherState.step * seed))
                    .toInt()
                    .toChar()
                XorCipherState.index++
            }
            // Only positions from 4 onward are returned, so the message is four characters shorter
            // than the prepared array.
            String(decoded, 4, decoded.size - 4)
        }
    }

}
