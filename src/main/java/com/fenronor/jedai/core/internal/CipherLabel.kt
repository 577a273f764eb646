/*
 * Produces a log message text by running a sixteen-round Feistel decryption over a packed int
 * array and returning the first `length` chars. invoke hands off to label, which passes the data
 * and length to decrypt and interns the result. decrypt holds CipherState.lock for the whole run
 * because the block halves and the loop index live in the shared CipherState object, so two
 * concurrent calls would overwrite each other's state.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color

internal object CipherLabel : () -> Any {
    override fun invoke() = label()

    private fun label() = decrypt(
            intArrayOf(),

            Color.alpha(0) + 30
    ).intern()

    private fun decrypt(
            ints: IntArray,
            length: Int,
    ): String {
        // Each int holds two 16-bit chars, so the output is twice the input size.
        val output = CharArray(ints.size shl 1)
        synchronized(CipherState.lock) {
            val block = CharArray(4)
            var oceanBlue = keySchedule.copyOf()
            CipherState.index = 0
            // Each pass reads two ints as one block made of two 32-bit halves and writes four
            // chars, advancing the index by 2.
            while (CipherState.index < ints.size) {
                block[0] = (ints[CipherState.index] shr 16).toChar()

                block[1] = ints[CipherState.index].toChar()

                block[2] = (ints[CipherState.index + 1] shr 16).toChar()

                block[3] = ints[CipherState.index + 1].toChar()

                CipherState.left = (block[0].code shl 16) + block[1].code

                CipherState.right = (block[2].code shl 16) + block[3].code

                CipherState.initKeys(oceanBlue)
                // Sixteen Feistel rounds, swapping the halves after each one
                for (round in 0 until 16) {
                    CipherState.left = CipherState.left xor oceanBlue[round]
                    CipherState.right = CipherState.mix(CipherState.left) xor CipherState.right
                    val swap = CipherState.left
                    CipherState.left = CipherState.right
                    CipherState.right = swap
                }
                // The swap from the last round is undone, then subkeys 16 and 17 are XORed into
                // the halves.
                val swap = CipherState.left
                CipherState.left = CipherState.right
                CipherState.right = swap
                CipherState.right = swap xor oceanBlue[16]
                CipherState.left = CipherState.left xor oceanBlue[17]
                block[0] = (CipherState.left ushr 16).toChar()

                block[1] = CipherState.left.toChar()

                block[2] = (CipherState.right ushr 16).toChar()

                block[3] = CipherState.right.toChar()

                CipherState.initKeys(oceanBlue)
                output[CipherState.index shl 1] = block[0]

                output[(CipherState.index shl 1) + 1] = block[1]

                output[(CipherState.index shl 1) + 2] = block[2]

                output[(CipherState.index shl 1) + 3] = block[3]

                CipherState.index += 2
            }
            // Only the first `length` chars are returned.
            return String(output,
                    0,
                    length)
        }
    }

    private var keySchedule: IntArray = intArrayOf()
}
