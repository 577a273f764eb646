/*
 * An exception whose message is always produced by `decode`, because its only public constructors
 * go through it. `decode` asks `CharShuffler` for a character array, uses its first four
 * characters as a repeating key over the rest, and returns what follows those four. All
 * `CharShuffler` state is written under `CharShuffler.lock`.
 */
package com.fenronor.jedai.core.data_collection.api

import android.text.TextUtils

import com.fenronor.jedai.core.internal.CharShuffler

class JedAiCollectionModelException private constructor(message: String) : Exception(message) {
    /**
     * The message comes from `decode` on an empty string, with a seed taken from
     * `TextUtils.lastIndexOf`.
     */
    constructor(marker: Byte) : this(decode("", -TextUtils.lastIndexOf("", '0')).intern())

    constructor() : this(0.toByte())

    private companion object {
        private var versionKey: Long = -5507297964208548203L

        // Decodes an obfuscated string constant.
        @JvmStatic
        private fun decode(encoded: String?, seed: Int): String {
            val chars = encoded?.toCharArray()
            // `CharShuffler.position` and `step` are shared fields, so the lock keeps concurrent
            // decodes from interleaving them.
            return synchronized(CharShuffler.lock) {
                val shuffled = CharShuffler.shuffle(versionKey, chars, seed)
                CharShuffler.position = 4
                while (CharShuffler.position < shuffled.size) {
                    CharShuffler.step = CharShuffler.position - 4
                    // The character at position p is XORed with the key character at p % 4 and
                    // with (p − 4) × `versionKey`, then truncated to Int.
                    shuffled[CharShuffler.position] =
                        ((shuffled[CharShuffler.position].code xor shuffled[CharShuffler.position % 4].code).toLong()
                                xor CharShuffler.step * versionKey).toInt().toChar()
                    CharShuffler.position++
                }
                // The four key characters are left out of the returned string.
                String(shuffled, 4, shuffled.size - 4)
            }
        }
    }
}
