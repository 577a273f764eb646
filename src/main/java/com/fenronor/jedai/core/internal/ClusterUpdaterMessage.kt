/*
 * Builds a log message on demand: as a () -> String it can be passed straight to the logger, and
 * each invoke rebuilds the text from a character table while holding the lock it shares through
 * XorCipherState.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.KeyEvent

internal object ClusterUpdaterMessage : () -> String {

    private val cipherText = charArrayOf()
    private const val MASK = 3297894835882489033L

    override fun invoke(): String = message()

    private fun message(): String {
        val threadTime = SystemClock.currentThreadTimeMillis()
        return decode(
            (threadTime.compareTo(-1L) + 20592).toChar(),
            22 - Drawable.resolveOpacity(0, 0),
            KeyEvent.keyCodeFromString("")
        ).intern()
    }

    // Decodes a slice of the obfuscated character table.
    private fun decode(key: Char, length: Int, offset: Int): String {
        synchronized(XorCipherState.lock) {
            val chars = CharArray(length)
            XorCipherState.index = 0
            while (XorCipherState.index < length) {
                // Each output char is the table char at index plus offset, xored with index times
                // MASK and with the key.
                chars[XorCipherState.index] = (cipherText[XorCipherState.index + offset].code.toLong() xor
                    (XorCipherState.index * MASK) xor key.code.toLong()).toInt().toChar()
                XorCipherState.index++
            }
            return String(chars)
        }
    }
}
