/*
 * Exposes a singleton function object whose invoke turns a literal into an interned string by XOR
 * with a key held in the companion. Companion initialization assigns the zero default and then
 * runs the init block that sets the key, all before instance can be reached.
 */
package com.fenronor.jedai.core.internal

import android.widget.ExpandableListView

internal class ManifestLabel private constructor() : (() -> Any?) {

    companion object {
        private fun decodeName(): String {
            // getPackedPositionType returns the group type, 0, for input 0, so the multiplier is
            // 37747.
            val shift = 37747 - ExpandableListView.getPackedPositionType(0L)
            return decode("", shift).intern()
        }

        // Each char is XORed with its index times the multiplier and with the key
        private fun decode(encoded: String, multiplier: Int): String {
            val chars = encoded.toCharArray()
            synchronized(XorDecoder.lock) {
                XorDecoder.multiplier = multiplier
                val decoded = CharArray(chars.size)
                XorDecoder.index = 0
                while (XorDecoder.index < chars.size) {
                    // Only the low 16 bits survive toChar, so only the key's low 16 bits affect
                    // the output.
                    decoded[XorDecoder.index] =
                        ((chars[XorDecoder.index].code xor XorDecoder.index * XorDecoder.multiplier).toLong() xor key)
                            .toInt().toChar()
                    XorDecoder.index++
                }
                return String(decoded)
            }
        }

        private fun initKey() {
            key = 6433174894694559750L
        }

        @JvmField
        val instance = ManifestLabel()

        private var key = 0L

        init {
            initKey()
        }
    }

    override fun invoke(): Any? {
        return decodeName()
    }
}
