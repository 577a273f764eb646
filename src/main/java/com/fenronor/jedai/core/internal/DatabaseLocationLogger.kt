/*
 * Provides a database operation whose logger name is rebuilt at runtime by XOR-decoding a slice of
 * a char table, and which marks its status failed on every error.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.ViewConfiguration
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.database.DatabaseHelper
import javax.inject.Inject

class DatabaseLocationLogger @Inject constructor(
    helper: DatabaseHelper
) : DatabaseOperation(helper) {

    override fun createLogger(): JedAILogger {
        // Length and offset are computed from ViewConfiguration values at each call, and intern()
        // returns the canonical instance of the decoded name.
        return JedAILogger.getLogger(decode(Color.green(0).toChar(), (ViewConfiguration.getJumpTapTimeout() shr 16) + 79, 18 - (ViewConfiguration.getScrollBarSize() shr 8)).intern())
    }

    override fun onError(error: Throwable, retryScheduled: Boolean) {
        // Failure is recorded even when a retry is scheduled.
        getStatus().markFailed()
    }

    private companion object {

        private var keyMask = -5607101260359315231L
        private var encoded = charArrayOf()

        // Decodes a string from the encoded table, starting at the given offset.
        private fun decode(key: Char, length: Int, offset: Int): String {
            synchronized(XorCipherState.lock) {
                val chars = CharArray(length)
                XorCipherState.index = 0
                while (XorCipherState.index < length) {
                    // Each output char is table[offset+i] XOR i*keyMask XOR key, cut to 16 bits;
                    // at i=0 the mask term is zero.
                    chars[XorCipherState.index] = (encoded[XorCipherState.index + offset].code.toLong() xor (XorCipherState.index * keyMask) xor key.code.toLong()).toInt().toChar()
                    XorCipherState.index++
                }
                return String(chars)
            }
        }
    }
}
