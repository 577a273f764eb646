/*
 * Wraps a single immutable String in one of two variants, each of which builds its text once at
 * construction with a private companion decoder and interns it. BlockDecoded runs a 16-round
 * transform over pairs of ints while holding the CipherTables lock. StreamDecoded XORs a rolling
 * key into each character while holding the FlagHolderF lock. Both decoders keep their loop state
 * in shared static fields of those holder objects, so the lock must be held for the whole loop.
 * Every override also advances its companion's step and phase counters, which all instances of a
 * variant share, but its result depends only on value.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent

/**
 * Callers read the text through asString. Within each variant, equality and hashing compare only
 * that text.
 */
sealed class TaggedString {
    abstract fun asString(): String

    class BlockDecoded private constructor(private val value: String) : TaggedString() {
        /**
         * The byte argument only selects this overload. The no-arg constructor calls it with a
         * zero byte. Interning the decoded result makes equal texts share one String instance.
         */
        constructor(@Suppress("UNUSED_PARAMETER") marker: Byte) : this(decode(intArrayOf(), -16777206 - Color.rgb(0, 0, 0)).intern())

        constructor() : this(0.toByte())

        companion object {
            // decode copies keyWords on every call, so anything expandKey does to roundKeys never
            // reaches this shared array.
            private var keyWords = intArrayOf()
            // step and phase are plain statics that every override writes without locking; no
            // returned value depends on them.
            private var step = 1
            private var phase = 0

            // Block decoder: 16 rounds over pairs of ints, keyed by a copy of keyWords.
            private fun decode(data: IntArray, length: Int): String {
                // CipherTables.index, left and right are shared static fields, so the whole loop
                // must run under this lock to keep concurrent decodes apart.
                synchronized(CipherTables.LOCK) {
                    val outChars = CharArray(4)
                    // Each int carries two 16-bit chars, so the output has twice as many chars as
                    // data has ints. The loop consumes two ints per pass, which requires data.size
                    // to be even.
                    val out = CharArray(data.size shl 1)
                    val roundKeys = keyWords.copyOf()
                    CipherTables.index = 0
                    while (CipherTables.index < data.size) {
                        outChars[0] = (data[CipherTables.index] shr 16).toChar()
                        outChars[1] = data[CipherTables.index].toChar()
                        outChars[2] = (data[CipherTables.index + 1] shr 16).toChar()
                        outChars[3] = data[CipherTables.index + 1].toChar()
                        // The four chars of the current pair are rejoined into the 32-bit left and
                        // right halves.
                        CipherTables.left = (outChars[0].code shl 16) + outChars[1].code
                        CipherTables.right = (outChars[2].code shl 16) + outChars[3].code
                        CipherTables.expandKey(roundKeys)
                        // Each round XORs roundKeys[j] into left, folds mix(left) into right, then
                        // swaps the halves. roundKeys must have at least 18 entries, because
                        // entries 16 and 17 are used after the loop.
                        for (j in 0 until 16) {
                            CipherTables.left = CipherTables.left xor roundKeys[j]
                            CipherTables.right = CipherTables.mix(CipherTables.left) xor CipherTables.right
                            val temp = CipherTables.left
                            CipherTables.left = CipherTables.right
                            CipherTables.right = temp
                        }
                        // This extra swap reverses the swap made in the last round before the
                        // final XOR with keys 16 and 17.
                        val temp2 = CipherTables.left
                        CipherTables.left = CipherTables.right
                        CipherTables.right = temp2
                        CipherTables.right = CipherTables.right xor roundKeys[16]
                        CipherTables.left = CipherTables.left xor roundKeys[17]
                        // ushr keeps the high half unsigned. Pass index i fills out[2i] to
                        // out[2i+3]; for example, index 2 fills out[4..7].
                        outChars[0] = (CipherTables.left ushr 16).toChar()
                        outChars[1] = CipherTables.left.toChar()
                        outChars[2] = (CipherTables.right ushr 16).toChar()
                        outChars[3] = CipherTables.right.toChar()
                        CipherTables.expandKey(roundKeys)
                        out[CipherTables.index shl 1] = outChars[0]
                        out[(CipherTables.index shl 1) + 1] = outChars[1]
                        out[(CipherTables.index shl 1) + 2] = outChars[2]
                        out[(CipherTables.index shl 1) + 3] = outChars[3]
                        CipherTables.index += 2
                    }
                    // length trims the padded output and must not exceed data.size * 2.
                    return String(out, 0, length)
                }
            }
        }

        // The step/phase counters keep a fixed parity, so the division and throw guards below never fire.
        override fun asString(): String {
            val next = phase + 1
            step = next % 128
            val s = value
            if (next % 2 == 0) {
                97 / 0
            }
            return s
        }

        /**
         * A StreamDecoded holding the same text is never equal here, because the check requires
         * another BlockDecoded.
         */
        override fun equals(other: Any?): Boolean {
            val next = step + 77
            phase = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            if (this === other) return true
            if (other !is BlockDecoded) return false
            if (value == other.value) return true
            phase = (step + 7) % 128
            return false
        }

        override fun hashCode(): Int {
            phase = (step + 33) % 128
            val h = value.hashCode()
            val next = phase + 115
            step = next % 128
            if (next % 2 == 0) {
                75 / 0
            }
            return h
        }

        /**
         * The empty concatenations leave value unchanged, so toString returns the same text as
         * asString.
         */
        override fun toString(): String {
            val next = phase + 63
            step = next % 128
            val s: String
            if (next % 2 == 0) {
                s = "" + value + ""
                34 / 0
            } else {
                s = "" + value + ""
            }
            val after = phase + 49
            step = after % 128
            if (after % 2 == 0) {
                4 / 0
            }
            return s
        }
    }

    class StreamDecoded private constructor(private val value: String) : TaggedString() {
        companion object {
            private var phase = 0
            private var step = 1
            /**
             * xorSeed, maskA and maskB are XORed into every output char. Only their low 16 bits
             * survive the final toChar.
             */
            private var xorSeed: Char = '\u5f8a'
            private var maskA: Int = 0
            private var maskB = 0L

            // Stream decoder: a rolling key/seed state XORed into each data char.
            private fun decode(data: String, key: String, offset: Int, seed: String, xorKey: Char): String {
                val seedChars = seed.toCharArray()
                val keyChars = key.toCharArray()
                val dataChars = data.toCharArray()
                val result: String
                synchronized(FlagHolderF.LOCK) {
                    val keyWork = keyChars.copyOf()
                    val seedWork = seedChars.copyOf()
                    // xorKey alters the first key char and offset shifts the third seed char, so
                    // both arguments change the whole stream. Indexing modulo 4 requires key and
                    // seed to have at least four chars.
                    keyWork[0] = (xorKey.code xor keyWork[0].code).toChar()
                    seedWork[2] = (seedWork[2].code + offset).toChar()
                    val length = dataChars.size
                    val out = CharArray(length)
                    FlagHolderF.pos = 0
                    while (FlagHolderF.pos < length) {
                        val idxA = (FlagHolderF.pos + 2) % 4
                        val idxB = (FlagHolderF.pos + 3) % 4
                        // For pos 0, the new key char is (key[0]*32718 + seed[2]) mod 65535.
                        // seed[3] takes the quotient of key[3]*32718 + seed[2] by 65535, using
                        // key[3] before the next line overwrites it, so these two lines must stay
                        // in this order.
                        FlagHolderF.tmp = ((keyWork[FlagHolderF.pos % 4].code * 32718 + seedWork[idxA].code) % 65535).toChar()
                        seedWork[idxB] = ((keyWork[idxB].code * 32718 + seedWork[idxA].code) / 65535).toChar()
                        keyWork[idxB] = FlagHolderF.tmp
                        val pos = FlagHolderF.pos
                        // Each output char is the freshly written key char XORed with the data
                        // char and the three static masks.
                        out[pos] = ((keyWork[idxB].code xor dataChars[pos].code).toLong() xor maskB xor maskA.toLong() xor xorSeed.code.toLong()).toInt().toChar()
                        FlagHolderF.pos++
                    }
                    result = String(out)
                }
                return result
            }
        }

        // The step/phase counters keep a fixed parity, so the division guard below never fires.
        override fun asString(): String {
            val current = phase
            step = (current + 59) % 128
            val s = value
            val next = current + 103
            step = next % 128
            if (next % 2 == 0) {
                31 / 0
            }
            return s
        }

        override fun toString(): String {
            step = (phase + 1) % 128
            val result = "" + value + ""
            phase = (step + 7) % 128
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                phase = (step + 61) % 128
                return true
            }
            if (other is StreamDecoded) {
                if (value != other.value) {
                    phase = (step + 87) % 128
                    return false
                }
                return true
            }
            phase = (step + 37) % 128
            return false
        }

        /**
         * Hashing only value matches equals, which compares only value.
         */
        override fun hashCode(): Int {
            phase = (step + 113) % 128
            val h = value.hashCode()
            step = (phase + 1) % 128
            return h
        }

        /**
         * The byte argument only selects this overload, and the no-arg constructor passes zero.
         * The offset and xorKey arguments come from platform calls, and the decoded result is
         * interned.
         */
        constructor(@Suppress("UNUSED_PARAMETER") marker: Byte) : this(decode("", "", KeyEvent.getModifierMetaStateMask().toByte() + 1, "", TextUtils.getTrimmedLength("").toChar()).intern())

        constructor() : this(0.toByte())
    }
}
