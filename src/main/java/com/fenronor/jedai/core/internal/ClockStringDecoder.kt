/*
 * Produces a string by passing an input and a long key to StringDecoder.decode, then unscrambling
 * every character after the first four against those four and a key scaled by position. The
 * counters guardA and guardB are stepped modulo 128 around each call, and an even guardA after
 * building throws NullPointerException.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock

/**
 * Supplies a string decoded with a fixed key on each call.
 */
internal object ClockStringDecoder : Function0<String> {
    private var guardA = 1
    private var guardB = 0
    private var key: Long = 0L
    private fun initKey() {
        key = 6137577856609955975L
    }

    override fun invoke(): String {
        val width = 2 % 2
        guardB = (guardA + 119) % 128
        val token = buildClockText()
        guardA = (guardB + 121) % 128

        return token
    }

    private fun buildClockText(): String {
        val i = 2 % 2
        guardB = (guardA + 107) % 128
        // Long.compareTo yields 1 for any positive uptime, so the count passed on is normally 1.
        val cipher = "".decodeTokenWithKey(SystemClock.uptimeMillis().compareTo(0L)).intern()

        guardA = (guardB + 29) % 128
        if (guardA % 2 == 0) {
            throw NullPointerException()
        }

        return cipher
    }

    private fun String.decodeTokenWithKey(countOffset: Int): String {
        val chars = toCharArray()
        // StringDecoder.index and shift are shared fields, so the whole loop holds
        // StringDecoder.lock to keep concurrent callers from overwriting them.
        synchronized(StringDecoder.lock) {
            val rawBuffer = StringDecoder.decode(key, chars, countOffset)
            val localKey = key
            val offset = 4

            StringDecoder.index = offset
            // Example: at index 6, shift is 2, so the char becomes char6 xor char2 xor 2*key, cut
            // to its low 16 bits by toInt().toChar().
            while (StringDecoder.index < rawBuffer.size) {
                StringDecoder.shift = StringDecoder.index - offset
                rawBuffer[StringDecoder.index] =
                    (rawBuffer[StringDecoder.index].code.toLong() xor
                            rawBuffer[StringDecoder.index % offset].code.toLong() xor
                            StringDecoder.shift.toLong() * localKey)
                        .toInt().toChar()
                StringDecoder.index++
            }

            // The four leading chars serve only as salt and are dropped from the result.
            return String(rawBuffer, offset, rawBuffer.size - offset)
        }
    }

    init {
        initKey()
        // With guardA at 1, guardB becomes 10, which is even, so loading the object does not
        // throw.
        guardB = (guardA + 9) % 128
        if (guardB % 2 != 0) {
            throw NullPointerException()
        }
    }
}
