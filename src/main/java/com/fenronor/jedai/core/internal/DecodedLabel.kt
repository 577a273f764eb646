/*
 * Produces a log message text by decrypting a string with a keystream built from two four-slot
 * seed arrays. invoke calls label, which passes the data, both seeds, an offset and a mask to
 * decrypt and interns the result. decrypt runs under CipherState2.lock because the loop index and
 * the latest keystream char are kept in that shared object.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.KeyEvent

/**
 * A log message whose text is decrypted when it is requested.
 *
 */
internal object DecodedLabel : () -> Any {
    override fun invoke() = label()

    private fun label() = decrypt("",
            "",
            KeyEvent.keyCodeFromString(""),
            "",
            (Color.red(0) + 43954).toChar(),
    ).intern()

    private fun decrypt(
            data: String,
            seedA: String,
            offset: Int,
            seedB: String,
            mask: Char,
    ): String {
        val seedBChars = seedB.toCharArray()
        val seedAChars = seedA.toCharArray()
        val dataChars = data.toCharArray()
        synchronized(CipherState2.lock) {
            // The seed arrays are copied so the mask, the offset and the keystream updates change
            // only the copies.
            val stateA = seedAChars.copyOf()
            val stateB = seedBChars.copyOf()
            stateA[0] = (stateA[0].code xor mask.code).toChar()
            stateB[2] = stateB[2] + offset
            val length = dataChars.size
            val output = CharArray(length)
            CipherState2.index = 0
            while (CipherState2.index < length) {
                // The slots cycle modulo 4, so each seed needs at least four chars.
                val nextIndex = (CipherState2.index + 2) % 4
                val slot = (CipherState2.index + 3) % 4
                CipherState2.last =
                        ((stateA[CipherState2.index % 4].code * 32718 + stateB[nextIndex].code) % 65535).toChar()
                stateB[slot] =
                        ((stateA[slot].code * 32718 + stateB[nextIndex].code) / 65535).toChar()
                stateA[slot] = CipherState2.last
                // Each output char is the data char XORed with the new state char and the three
                // fixed XOR fields.
                output[CipherState2.index]=
                        (stateA[slot].code xor dataChars[CipherState2.index].code xor xorLong.toInt() xor xorMask xor xorChar.code).toChar()
                CipherState2.index++
            }
            return String(output)
        }
    }

    private var xorLong: Long = -295514447907090135L
    private var xorMask: Int = 0
    private var xorChar: Char = Char.MIN_VALUE
}
