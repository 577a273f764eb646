/*
 * Supplies a SharedPreferences instance by asking the factory for preferences under a name that
 * decodeName produces. decodeName takes the chars two at a time and runs 16 rounds on each pair
 * with four round keys. It keeps only the first len chars. The phase counters are in the
 * companion, so all instances share them; the shown code never writes phase, so it stays 1.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.SharedPreferences
import android.graphics.ImageFormat

internal class PreferencesProvider(
    private val factory: SharedPreferencesFactoryImpl,
    private val context: Context
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        // With phase 1, preferences() computes 1 + 111 = 112 and this method computes 1 + 67 = 68.
        // Both are even, so neither exception is thrown.
        val step = phase + 11
        nextPhase = step % 128
        val preferences = preferences()
        val next = phase + 67
        nextPhase = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return preferences
    }

    private fun preferences(): SharedPreferences {
        val step = phase + 19
        nextPhase = step % 128
        val preferences = factory.getPreferences(context,
            decodeName("", 26 - ImageFormat.getBitsPerPixel(0)).intern()
        )
        val next = phase + 111
        nextPhase = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return preferences
    }

    companion object {
        private var nextPhase = 0
        private var roundKeyA: Char = '\ufa1f'
        private var phase = 1
        private var roundKeyB: Char = '\ufee0'
        private var roundKeyC: Char = '\u45a5'
        private var roundKeyD: Char = '\u03f3'

        // Decrypts pairs of chars with 16 Feistel rounds and keeps the first len chars
        private fun decodeName(input: String, len: Int): String {
            val plainChars = input.toCharArray()

            synchronized(FeistelStringCipher.lock) {
                val cipherChars = CharArray(plainChars.size)
                FeistelStringCipher.index = 0

                val v = CharArray(2)
                while (FeistelStringCipher.index < plainChars.size) {
                    v[0] = plainChars[FeistelStringCipher.index]
                    v[1] = plainChars[FeistelStringCipher.index + 1]
                    // sum starts at 58224 and drops by 40503 each round, 648048 over the 16
                    // rounds. It stays an Int, and only the char results are cut to 16 bits.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val right = v[1]
                        val left = v[0]
                        // The right half loses a mix of the left half, sum and keys B and C. The
                        // left half then loses a mix of the new right half, sum and keys A and D.
                        val newRight = (right.code - (((left.code + sum) xor ((left.code shl 4) + roundKeyB.code)) xor ((left.code ushr 5) + roundKeyC.code))).toChar()
                        v[1] = newRight
                        val mixed = (newRight.code + sum) xor ((newRight.code shl 4) + roundKeyD.code)
                        v[0] = (left.code - (((newRight.code ushr 5) + roundKeyA.code) xor mixed)).toChar()
                        sum -= 40503
                    }
                    cipherChars[FeistelStringCipher.index] = v[0]
                    cipherChars[FeistelStringCipher.index + 1] = v[1]
                    FeistelStringCipher.index += 2
                }
                return String(cipherChars, 0, len)
            }
        }
    }
}
