/*
 * Holds a three-component float vector. The constructor keeps the given array and copies its first
 * three entries into x0, y0 and z0, which the x, y and z getters return. dominantAxis reads the
 * kept array instead: it finds the largest entry and maps its position to a code. Each getter and
 * dominantAxis also advance opCount and counterState, two counters in the companion that every
 * instance shares. decode builds a String from encoded input through the companion table while
 * holding CharDecoder.lock.
 */
package com.fenronor.jedai.core.internal

import java.nio.charset.Charset

class AxisVector(primal: FloatArray) {

    /**
     * This is the caller's array itself, not a copy. Later writes to it change what dominantAxis
     * sees, but they do not change x, y or z, which were read once in init.
     */
    private val values: FloatArray = primal
    private val x0: Float
    private val y0: Float
    private val z0: Float

    /**
     * Wraps the three components in a fresh array, so no outside array is shared.
     */
    constructor(x: Float, y: Float, z: Float) : this(floatArrayOf(x, y, z))

    /**
     * Returns the X component of this XYZ
     */
    val x: Float
        get() {
            val m13 = opCount + 65
            counterState = m13 % 128
            if (m13 % 2 != 0) {
                throw NullPointerException()
            }
            return x0
        }

    /**
     * Returns the Y component of this XYZ
     */
    val y: Float
        get() {
            // The arithmetic below only moves the shared counters, and the modulo keeps each one
            // in 0..127. The value returned is the y0 snapshot taken in init.
            val m13 = opCount + 55
            counterState = m13 % 128
            val m14 = m13 % 2
            val m15 = counterState + 89
            opCount = m15 % 128
            val m16 = m15 % 2
            return y0
        }

    /**
     * Returns the Z component of this XYZ
     */
    val z: Float
        get() {
            val m13 = opCount + 111
            counterState = m13 % 128
            val value = z0
            if (m13 % 2 != 0) {
                val trap = 94 / 0
            }
            val m15 = opCount + 73
            counterState = m15 % 128
            val m16 = m15 % 2
            return value
        }

    // Maps the index of the largest component to 2, 4 or 8; anything else gives 1.
    fun dominantAxis(): Int {
        val m0 = counterState + 29
        opCount = m0 % 128
        val m1 = m0 % 2
        if (m1 == 0) {
            throw NullPointerException()
        }
        // maxByOrNull returns the first index that holds the largest value, so ties go to the
        // lower axis: for [2, 7, 7] the index is 1 and the result is 4. It gives null only for an
        // empty array, and init already rules that out.
        val index = values.indices.maxByOrNull { values[it] }
        val m2 = opCount + 53
        counterState = m2 % 128
        val m3 = m2 % 2
        return when (index) {
            0 -> 2
            1 -> 4
            2 -> {
                val m4 = counterState + 97
                opCount = m4 % 128
                if (m4 % 2 == 0) {
                    val trap = 72 / 0
                }
                8
            }

            else -> {
                if (index == null) {
                    val m4 = counterState + 75
                    opCount = m4 % 128
                    if (m4 % 2 == 0) {
                        val trap = 71 / 0
                    }
                }
                1
            }
        }
    }

    // Decodes an obfuscated string by reverse lookup in the table, reading bytes, chars or ints.
    private fun decode(ints: IntArray?, frameRate: String?, kotlinVersion: String?, shift: Int): String {
        val encodedChars = kotlinVersion?.toCharArray()
        val original = frameRate?.toByteArray(Charset.forName("ISO-8859-1"))

        // index and length live in CharDecoder rather than in locals, so they are changed only
        // while CharDecoder.lock is held. This keeps concurrent calls from sharing one loop
        // counter.
        synchronized(CharDecoder.lock) {
            val tbl = table
            val secret = seedInt

            // flagA and flagB are both fixed true, so this byte branch always runs and frameRate
            // must be non-null. The char and int branches below are not reached.
            if (flagB) {
                CharDecoder.length = original!!.size
                val decodedChars = CharArray(CharDecoder.length)
                CharDecoder.index = 0
                while (CharDecoder.index < CharDecoder.length) {
                    // Output position i reads input position length-1-i, so the text comes out in
                    // reverse order. Bytes are signed, so a byte of 0x80 or above adds a negative
                    // value before the shift. Subtracting seedInt from the table entry gives the
                    // char.
                    val period = original[CharDecoder.length - 1 - CharDecoder.index] + shift
                    decodedChars[CharDecoder.index] = (tbl[period].code - secret).toChar()
                    CharDecoder.index++
                }
                return String(decodedChars)
            }

            if (flagA) {
                CharDecoder.length = encodedChars!!.size
                val decodedChars = CharArray(CharDecoder.length)
                CharDecoder.index = 0
                while (CharDecoder.index < CharDecoder.length) {
                    val period = encodedChars[CharDecoder.length - 1 - CharDecoder.index].code - shift
                    decodedChars[CharDecoder.index] = (tbl[period].code - secret).toChar()
                    CharDecoder.index++
                }
                return String(decodedChars)
            }

            CharDecoder.length = ints!!.size
            val decodedChars = CharArray(CharDecoder.length)
            CharDecoder.index = 0
            while (CharDecoder.index < CharDecoder.length) {
                val period = ints[CharDecoder.length - 1 - CharDecoder.index] - shift
                decodedChars[CharDecoder.index] = (tbl[period].code - secret).toChar()
                CharDecoder.index++
            }
            return String(decodedChars)
        }
    }

    /**
     * The array needs at least three entries; a shorter one throws ArrayIndexOutOfBoundsException
     * here. Entries past index 2 are never used by x, y or z.
     */
    init {
        x0 = values[0]
        y0 = values[1]
        z0 = values[2]
    }

    /**
     * State shared by every AxisVector: the two counters, the fixed flags, the value subtracted in
     * decode and the lookup table.
     */
    private companion object {
        private var opCount = 1
        private var counterState = 0
        private val flagA = true
        private val flagB = true
        private val seedInt = 219
        private var table: CharArray = charArrayOf()
    }
}
