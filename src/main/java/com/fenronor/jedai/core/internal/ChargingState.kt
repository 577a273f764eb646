/*
 * Defines two state types, Charging and Discharging, each holding only a name string that drives
 * equality, hashing and text form. Each type's public constructors compute that name by passing
 * constant inputs to a private decode routine in its companion and interning the result.
 * Charging's routine maps character pairs to grid rows and columns over a lookup table, then XORs
 * every char with a mask. Discharging's routine XORs each char with its index times a key, then
 * with a long constant. Both routines hold a lock because their loop state lives in shared fields
 * of DigraphCipherState and XorCipherState.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent

sealed class ChargingState {
    /**
     * Each subclass sets this from its private constructor, and it is the only value compared in
     * equals and hashCode.
     */
    abstract val name : String

    /**
     * The private constructor keeps callers from choosing the name, so every instance gets it from
     * the secondary constructors.
     */
    class Charging private constructor(override val name: String) : ChargingState() {

        /**
         * The marker byte is never read; the name comes from decode with a length, shift and input
         * built from platform calls, and intern makes equal names share one String instance.
         */
        constructor(marker: Byte) : this(decode(7 - TextUtils.indexOf("", '0'), (KeyEvent.getDeadChar(0, 0) + 59).toByte(), "").intern())

        /**
         * Delegates to the byte constructor, so both public forms yield the same name.
         */
        constructor() : this(0.toByte())

        /**
         * Instances with matching names are equal even when they are different objects; the
         * identity check only short-cuts the common case.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Charging) {
                return false
            }
            return name == other.name
        }

        /**
         * Hashes the name alone, consistent with equals.
         */
        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "Charging(name=" + name + ""
        }

        companion object {
            /**
             * Lookup table read at index row * gridSize + column to choose each output char of a
             * differing pair.
             */
            private val cipherTable = charArrayOf()
            /**
             * Its char code is the divisor and modulus that split a char code into row and column.
             */
            private val gridSize = '\u0003'

            // Decodes an obfuscated string with a digraph substitution over cipherTable, then an XOR mask.
            private fun decode(length: Int, shift: Byte, encoded: String): String {
                val chars = encoded.toCharArray()
                // Without the lock, concurrent calls would overwrite each other's index and pair
                // fields in DigraphCipherState.
                return synchronized(DigraphCipherState.lock) {
                    val table = cipherTable
                    val size = gridSize
                    val out = CharArray(length)
                    val pairedLength: Int
                    // An odd length leaves one trailing char that is only shifted, and the pair
                    // loop stops before it; length 5 gives pairedLength 4 and out[4] = chars[4] -
                    // shift. The encoded string must hold at least length chars.
                    if (length % 2 != 0) {
                        pairedLength = length - 1
                        out[pairedLength] = chars[pairedLength] - shift.toInt()
                    } else {
                        pairedLength = length
                    }
                    if (pairedLength > 1) {
                        DigraphCipherState.index = 0
                        while (DigraphCipherState.index < pairedLength) {
                            DigraphCipherState.first = chars[DigraphCipherState.index]
                            DigraphCipherState.second = chars[DigraphCipherState.index + 1]
                            // A pair of identical chars skips the table and is only shifted down.
                            if (DigraphCipherState.first == DigraphCipherState.second) {
                                out[DigraphCipherState.index] = DigraphCipherState.first - shift.toInt()
                                out[DigraphCipherState.index + 1] = DigraphCipherState.second - shift.toInt()
                            } else {
                                // With size 3, code 7 gives row 2 and column 1.
                                DigraphCipherState.firstRow = DigraphCipherState.first.code / size.code
                                DigraphCipherState.firstColumn = DigraphCipherState.first.code % size.code
                                DigraphCipherState.secondRow = DigraphCipherState.second.code / size.code
                                DigraphCipherState.secondColumn = DigraphCipherState.second.code % size.code
                                // When the columns match, both rows step back one and wrap, so row
                                // 0 becomes size - 1.
                                if (DigraphCipherState.firstColumn == DigraphCipherState.secondColumn) {
                                    DigraphCipherState.firstRow = (DigraphCipherState.firstRow + size.code - 1) % size.code
                                    DigraphCipherState.secondRow = (DigraphCipherState.secondRow + size.code - 1) % size.code
                                    val firstIndex = DigraphCipherState.firstRow * size.code + DigraphCipherState.firstColumn
                                    val secondIndex = DigraphCipherState.secondRow * size.code + DigraphCipherState.secondColumn
                                    out[DigraphCipherState.index] = table[firstIndex]
                                    out[DigraphCipherState.index + 1] = table[secondIndex]
                                } else if (DigraphCipherState.firstRow == DigraphCipherState.secondRow) {
                                    DigraphCipherState.firstColumn = (DigraphCipherState.firstColumn + size.code - 1) % size.code
                                    DigraphCipherState.secondColumn = (DigraphCipherState.secondColumn + size.code - 1) % size.code
                                    val firstIndex = DigraphCipherState.firstRow * size.code + DigraphCipherState.firstColumn
                                    val secondIndex = DigraphCipherState.secondRow * size.code + DigraphCipherState.secondColumn
                                    out[DigraphCipherState.index] = table[firstIndex]
                                    out[DigraphCipherState.index + 1] = table[secondIndex]
                                } else {
                                    val firstIndex = DigraphCipherState.firstRow * size.code + DigraphCipherState.secondColumn
                                    val secondIndex = DigraphCipherState.secondRow * size.code + DigraphCipherState.firstColumn
                                    out[DigraphCipherState.index] = table[firstIndex]
                                    out[DigraphCipherState.index + 1] = table[secondIndex]
                                }
                            }
                            DigraphCipherState.index += 2
                        }
                    }
                    // The mask covers every position, including shifted pairs and the unpaired
                    // last char.
                    for (position in 0 until length) {
                        out[position] = (out[position].code xor 0x359a).toChar()
                    }
                    String(out)
                }
            }
        }
    }

    class Discharging private constructor(override val name: String) : ChargingState() {

        /**
         * The marker byte is never read; the name is decoded from a constant input with an int key
         * built from Color.argb, then interned.
         */
        constructor(marker: Byte) : this(decode("", Color.argb(0, 0, 0, 0) + 57283).intern())

        constructor() : this(0.toByte())

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Discharging) {
                return false
            }
            return name == other.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "Discharging(name=" + name + ""
        }

        companion object {
            /**
             * Applied after the index step; only the low 16 bits survive the conversion back to
             * Char.
             */
            private val xorKey = -4454421488361560355L

            // Decodes an obfuscated string by XOR-ing each char with its index times the key and a fixed mask.
            private fun decode(encoded: String, key: Int): String {
                val chars = encoded.toCharArray()
                // Without the lock, concurrent calls would overwrite the shared key and index.
                return synchronized(XorCipherState.lock) {
                    XorCipherState.key = key
                    val out = CharArray(chars.size)
                    XorCipherState.index = 0
                    while (XorCipherState.index < chars.size) {
                        // At index 0 the key term is zero, so only the xorKey mask changes that
                        // char.
                        out[XorCipherState.index] = ((chars[XorCipherState.index].code xor XorCipherState.index * XorCipherState.key).toLong() xor xorKey).toInt().toChar()
                        XorCipherState.index++
                    }
                    String(out)
                }
            }
        }
    }
}
