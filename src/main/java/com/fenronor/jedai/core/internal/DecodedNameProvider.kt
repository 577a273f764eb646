/*
 * Produces an interned name by running decodeChars on an empty encoded string. The other arguments
 * come from platform calls, and one of two argument sets is chosen by the parity of a counter sum.
 * decodeChars shifts each char, then optionally rotates the result left and reverses it. It does
 * this under ShiftCipherState.lock, because index, current and shift are fields of that shared
 * object. counterA and counterB are stepped modulo 128 around each call, and their parity decides
 * which branch runs.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.text.TextUtils
import android.view.View

internal object DecodedNameProvider : () -> String {
    private var counterA = 1
    private var counterB = 0
    /**
     * Subtracted after keyRandom is added, so each char moves by keyRandom - 124, wrapping in 16
     * bits. For example, 'a' (97) with keyRandom 130 becomes 103, 'g'.
     */
    private val key = 124

    init {
        val checkResult = counterA + 71
        counterB = checkResult % 128
        if (checkResult % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun buildName(): String {
        val i = 2 % 2
        val checkResult = counterB + 83
        counterA = checkResult % 128
        return (if (checkResult % 2 == 0) {
            decodeChars("", 10268 % (Process.myTid() * 20), 86 shl TextUtils.getCapsMode("", 1, 1), false, 117 / View.combineMeasuredStates(1, 1))
        } else {
            decodeChars("", (Process.myTid() shr 22) + 220, TextUtils.getCapsMode("", 0, 0) + 15, false, 24 - View.combineMeasuredStates(0, 0))
        }).intern()
    }

    override fun invoke(): String {
        val i = 2 % 2
        val checkResult = counterB + 13
        counterA = checkResult % 128
        val name: String
        if (checkResult % 2 == 0) {
            name = buildName()
            val i2 = 61 / 0
        } else {
            name = buildName()
        }
        val checkResult2 = counterB + 125
        counterA = checkResult2 % 128
        if (checkResult2 % 2 == 0) {
            throw NullPointerException()
        }
        return name
    }

    // Decodes an obfuscated string literal: shifts each char, rotates the result left by b and optionally reverses it.
    private fun decodeChars(encoded: String, keyRandom: Int, b: Int, reverse: Boolean, replen: Int): String {
        // Only the first replen chars are read, so encoded must hold at least replen chars.
        val chars = encoded.toCharArray()
        return synchronized(ShiftCipherState.lock) {
            var result = CharArray(replen)
            ShiftCipherState.index = 0
            while (ShiftCipherState.index < replen) {
                ShiftCipherState.current = chars[ShiftCipherState.index]
                result[ShiftCipherState.index] = (ShiftCipherState.current.code + keyRandom).toChar()
                result[ShiftCipherState.index] = (result[ShiftCipherState.index].code - key).toChar()
                ShiftCipherState.index++
            }
            // Rotates left by b. With replen 5 and b 2, "abcde" becomes "cdeab". If b exceeds
            // replen, an arraycopy index goes negative and the copy throws.
            if (b > 0) {
                ShiftCipherState.shift = b
                val prefix = CharArray(replen)
                System.arraycopy(result, 0, prefix, 0, replen)
                System.arraycopy(prefix, 0, result, replen - ShiftCipherState.shift, ShiftCipherState.shift)
                System.arraycopy(prefix, ShiftCipherState.shift, result, 0, replen - ShiftCipherState.shift)
            }
            // Reversal runs after the rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(replen)
                ShiftCipherState.index = 0
                while (ShiftCipherState.index < replen) {
                    reversed[ShiftCipherState.index] = result[replen - ShiftCipherState.index - 1]
                    ShiftCipherState.index++
                }
                result = reversed
            }
            String(result)
        }
    }
}
