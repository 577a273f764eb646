/*
 * Maps any element to one fixed-shape string and ignores the argument p1. invoke calls
 * buildSeparator, which picks a seed, length and offset by the parity of a counter sum and hands
 * them to decodeWith. decodeWith builds the chars while holding TableCipherState.lock, because the
 * loop index is a field of that shared object. counterA and counterB are stepped modulo 128 on
 * each call.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration

internal object ArrayElementFormatter : (Any?) -> CharSequence {
    private var counterA = 1
    private var counterB = 0
    private val keyLong = 8534887309113267554L
    /**
     * decodeWith reads table[index + offset], so offset + length must not exceed this single char.
     */
    private val table = charArrayOf(',')

    init {
        val checkResult = counterB + 69
        counterA = checkResult % 128
        val i1 = checkResult % 2
    }

    private fun buildSeparator(): CharSequence {
        val i = 2 % 2
        val checkResult = counterA + 107
        counterB = checkResult % 128
        val seed: Char
        val length: Int
        val offset: Int
        if (checkResult % 2 != 0) {
            seed = (1 ushr TextUtils.indexOf("", ':', 0)).toChar()
            length = Color.argb(1, 0, 1, 0)
            offset = ViewConfiguration.getMaximumFlingVelocity() / 41
        } else {
            seed = (TextUtils.indexOf("", '0', 0) + 1).toChar()
            length = Color.argb(0, 0, 0, 0) + 1
            offset = ViewConfiguration.getMaximumFlingVelocity() shr 16
        }
        return decodeWith(seed, length, offset).intern()
    }

    override fun invoke(p1: Any?): CharSequence {
        val i = 2 % 2
        val checkResult = counterB + 117
        counterA = checkResult % 128
        val i1 = checkResult % 2
        val sequence = buildSeparator()
        val i2 = counterB + 121
        counterA = i2 % 128
        val i3 = i2 % 2
        return sequence
    }

    // Decodes an obfuscated string literal from the char table.
    private fun decodeWith(seed: Char, i: Int, offset: Int): String {
        // Holding the lock keeps another thread from resetting TableCipherState.index in the
        // middle of this loop.
        return synchronized(TableCipherState.lock) {
            val out = CharArray(i)
            TableCipherState.index = 0
            while (TableCipherState.index < i) {
                // Each char is the table char XOR index × keyLong XOR seed, cut to 16 bits. At
                // index 0 the key term is zero, so the first char is table[offset] XOR seed.
                out[TableCipherState.index] = (table[TableCipherState.index + offset].code.toLong() xor (TableCipherState.index.toLong() * keyLong) xor seed.code.toLong()).toInt().toChar()
                TableCipherState.index++
            }
            String(out)
        }
    }

}
