/*
 * Yields an interned name by passing an empty input to decodeName, with a length derived from
 * KeyEvent.getModifierMetaStateMask(). decodeName takes the input two chars at a time and runs 16
 * Feistel-style rounds over each pair using the four char keys. It then keeps only the first i
 * chars. BlockCipherState.lock guards the shared index while a decode runs. counterA and counterB
 * are stepped modulo 128 around each call.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent

internal object ForegroundServiceName : () -> String {

    private var counterA = 0
    private var counterB = 1
    private val keyA = '\u107B'
    private val keyB = '\u6E3F'
    private val keyC = '\u461D'
    private val keyD = '\u6ABF'

    init {
        val checkResult = counterA + 79
        counterB = checkResult % 128
        if (checkResult % 2 == 0) {
            val i1 = 19 / 0
        }
    }

    private fun getName(): String {
        val i = 2 % 2
        val checkResult = counterA + 63
        counterB = checkResult % 128
        val i2 = checkResult % 2
        // toByte keeps only the low 8 bits of the mask, sign-extended, before it is subtracted
        // from 55.
        return decodeName("", 55 - KeyEvent.getModifierMetaStateMask().toByte()).intern().also {
            val checkResult2 = counterA + 25
            counterB = checkResult2 % 128
            val checkResult3 = checkResult2 % 2
        }
    }

    override fun invoke(): String {
        val i = 2 % 2
        val checkResult = counterB + 73
        counterA = checkResult % 128
        val i2 = checkResult % 2
        return getName().apply {
            val checkResult2 = counterB + 55
            counterA = checkResult2 % 128
            if (checkResult2 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    // Decodes an obfuscated string literal with a 16-round block cipher over pairs of chars.
    private fun decodeName(s: String, i: Int): String {
        val toCharArray = s.toCharArray()
        return synchronized(BlockCipherState.lock) {
            val chars = CharArray(toCharArray.size)
            BlockCipherState.index = 0
            val cArr = CharArray(2)
            while (BlockCipherState.index < toCharArray.size) {
                cArr[0] = toCharArray[BlockCipherState.index]
                // Chars are taken in pairs, so an odd-length input throws when it reads index + 1.
                cArr[1] = toCharArray[BlockCipherState.index + 1]
                // 58224 is 16 × 40503 mod 65536, so after 16 decrements i3 is a multiple of 65536.
                // That is zero in the low 16 bits that toChar keeps.
                var i3 = 58224
                var i4 = 0
                while (i4 < 16) {
                    val c = cArr[1]
                    val c1 = cArr[0]
                    // Each round first undoes cArr[1] from cArr[0], then undoes cArr[0] from the
                    // new cArr[1]. Each step subtracts a mix of shifted values, keys and the
                    // running sum.
                    val toChar = (c.code - ((c1.code + i3) xor ((c1.code shl 4) + keyC.code) xor ((c1.code ushr 5) + keyA.code))).toChar()
                    cArr[1] = toChar
                    val mixed = (toChar.code + i3) xor ((toChar.code shl 4) + keyD.code)
                    cArr[0] = (c1.code - (((toChar.code ushr 5) + keyB.code) xor mixed)).toChar()
                    i3 -= 40503
                    i4++
                }
                chars[BlockCipherState.index] = cArr[0]
                chars[BlockCipherState.index + 1] = cArr[1]
                BlockCipherState.index += 2
            }
            // i must not exceed the input length; chars beyond i are dropped.
            String(chars, 0, i)
        }
    }
}
