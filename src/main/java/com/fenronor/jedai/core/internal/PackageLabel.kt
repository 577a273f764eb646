/*
 * Exposes a singleton function object whose invoke turns a literal into an interned string, using
 * a buffer from BlockXorDecoder.expand and a key held in the companion. Decoding holds the
 * decoder's lock because its loop counters are shared fields.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

internal class PackageLabel private constructor() : (() -> Any?) {

    companion object {
        private fun decodeVersion(): String {
            // Searching an empty range returns -1, so the shift is 0.
            val shift = -1 - TextUtils.indexOf("", '0', 0, 0)
            return decode("", shift).intern()
        }

        // The buffer from expand() carries four leading chars that key the XOR of the rest
        private fun decode(encoded: String, shift: Int): String {
            val chars = encoded.toCharArray()
            synchronized(BlockXorDecoder.lock) {
                val buffer = BlockXorDecoder.expand(key, chars, shift)
                BlockXorDecoder.index = 4
                while (BlockXorDecoder.index < buffer.size) {
                    BlockXorDecoder.position = BlockXorDecoder.index - 4
                    // Example: at index 6 the position is 2, so the char is XORed with buffer[2]
                    // and with 2 times the key; the first four chars are never rewritten.
                    buffer[BlockXorDecoder.index] =
                        ((buffer[BlockXorDecoder.index].code xor buffer[BlockXorDecoder.index % 4].code).toLong()
                                xor BlockXorDecoder.position * key).toInt().toChar()
                    BlockXorDecoder.index++
                }
                return String(buffer, 4, buffer.size - 4)
            }
        }

        private fun initKey() {
            key = -3077924001126369862L
        }

        private var key = 0L

        @JvmField
        val instance = PackageLabel()

        init {
            initKey()
        }
    }

    override fun invoke(): Any? {
        return decodeVersion()
    }
}
