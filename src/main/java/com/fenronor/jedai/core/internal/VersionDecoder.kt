/*
 * Produces an interned string by XOR-ing each source char with a keystream from a four-slot
 * multiply-with-carry generator. The generator is seeded from two key strings, an offset and a
 * char. invoke calls decode, which calls mix; the phase counters move on each call, and an
 * exception is thrown when a sum is odd. Only init writes phase, so after init it stays 117. The
 * loop index and carry live on CipherState2 and are shared, so mix holds that lock.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

internal object VersionDecoder :
    () -> String {
    private var seed: Char = '\u0000'
    private var mode = 0
    private var mask = -5349152609019174435L
    private var phase = 1
    private var nextPhase = 0

    init {
        val step = nextPhase + 117
        phase = step % 128
    }

    private fun decode(): String {
        val step = phase + 49
        nextPhase = step % 128
        val result = mix(
            input = "",
            keyB = "",
            offset = TextUtils.indexOf("", "", 0),
            keyA = "",
            xorChar = (TextUtils.getOffsetBefore("", 0) + 62961).toChar()
        ).intern()
        // With phase 117, this sum is 202 and the one in invoke is 148. Both are even, so neither
        // exception is thrown.
        val next = phase + 85
        nextPhase = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    private fun mix(
        input: String,
        keyB: String,
        offset: Int,
        keyA: String,
        xorChar: Char
    ): String {
        val keyBChars = keyB.toCharArray()
        val keyAChars = keyA.toCharArray()
        val plainText = input.toCharArray()
        var state1: CharArray
        var state2: CharArray

        return synchronized(CipherState2.lock) {
            // Both key strings must have at least four chars, because slots 0 to 3 are read and
            // written. The key A array becomes state2, whose slot 2 gets the offset added.
            state1 = keyBChars.clone()
            state2 = keyAChars.clone()
            state1[0] = (xorChar.code xor state1[0].code).toChar()
            state2[2] = (state2[2].code + offset).toChar()
            val length = plainText.size
            val cipherText = CharArray(length)
            CipherState2.index = 0
            while (CipherState2.index < length) {
                val pos2 = (CipherState2.index + 2) % 4
                val pos3 = (CipherState2.index + 3) % 4
                // The carry is (state1[i % 4] * 32718 + state2[i + 2]) mod 65535, and the new
                // state2 slot takes the quotient.
                CipherState2.carry = (((state1[CipherState2.index % 4].code * 32718) + state2[pos2].code) % 65535).toChar()
                // This reads the old state1[pos3] before the next line overwrites it with the
                // carry, so swapping the two lines would change the keystream.
                state2[pos3] = (((state1[pos3].code * 32718) + state2[pos2].code) / 65535).toChar()
                state1[pos3] = CipherState2.carry
                cipherText[CipherState2.index] =
                    (state1[pos3].code xor plainText[CipherState2.index].code xor mask.toInt() xor mode xor seed.code).toChar()
                CipherState2.index++
            }
            String(cipherText)
        }
    }

    override fun invoke(): String {
        val step = phase + 3
        nextPhase = step % 128
        val result = decode()
        val next = phase + 31
        nextPhase = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }
}
