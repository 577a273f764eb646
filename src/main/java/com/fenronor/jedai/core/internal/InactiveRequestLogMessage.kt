/*
 * Produces a log message on each invoke by decoding encoded characters in pairs through a square
 * lookup table whose side is base, then XORing every result character with one constant mask.
 * decodeValue picks the output length and a delta from the parity of counter and from KeyEvent and
 * ViewConfiguration values, and passes them with the encoded text to decode. The pair fields live
 * in PairCipherState, so decode holds that object's lock for the whole pass.
 */
package com.fenronor.jedai.core.internal

import android.view.KeyEvent
import android.view.ViewConfiguration

// Supplies an encoded log message, decoded pairwise through a square character table.
internal object InactiveRequestLogMessage : () -> String {
    /**
     * decode reads this array as a base-by-base grid in row-major order: row r, column c is at r *
     * base + c.
     */
    private var table = CharArray(0)
    private var base = 5
    private var counter = 1
    private var counterB = 0

    init {
        table = CharArray(0)
        base = 5
        counter = (counterB + 109) % 128
    }

    private fun decodeValue(): String {
        val first = counter + 69
        counterB = first % 128
        val length: Int
        val delta: Int
        // The parity of counter + 69 selects the length and delta expressions; for example,
        // counter 2 gives 71, which is odd, so the first pair is used.
        if (first % 2 != 0) {
            length = 118 shl KeyEvent.getDeadChar(1, 1)
            delta = 18 ushr (ViewConfiguration.getJumpTapTimeout() ushr 49)
        } else {
            length = KeyEvent.getDeadChar(0, 0) + 36
            delta = 103 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        }
        val value = decode(length, delta.toByte(), "").intern()
        val next = counter + 97
        counterB = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    override fun invoke(): String {
        counter = (counterB + 99) % 128
        val value = decodeValue()
        counter = (counterB + 51) % 128
        return value
    }

    private fun decode(length: Int, delta: Byte, encoded: String?): String {
        val chars = encoded?.toCharArray()
        return synchronized(PairCipherState.lock) {
            val lookup = table
            val size = base
            // result has exactly length slots, and chars is read at positions 0..length-1, so it
            // must hold at least length characters.
            val result = CharArray(length)
            val pairedLength: Int
            // With an odd length the last character has no partner; it is decoded alone by
            // subtracting delta, so for length 5 the pairs are at 0 and 2 and position 4 is
            // handled here.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (chars!![pairedLength].code - delta).toChar()
            } else {
                pairedLength = length
            }
            // A length of 0 or 1 skips the pair loop entirely.
            if (pairedLength > 1) {
                PairCipherState.index = 0
                while (PairCipherState.index < pairedLength) {
                    PairCipherState.first = chars!![PairCipherState.index]
                    PairCipherState.second = chars[PairCipherState.index + 1]
                    // Two equal characters are not looked up in the grid; each has delta
                    // subtracted instead.
                    if (PairCipherState.first == PairCipherState.second) {
                        result[PairCipherState.index] = (PairCipherState.first.code - delta).toChar()
                        result[PairCipherState.index + 1] = (PairCipherState.second.code - delta).toChar()
                    } else {
                        // Each code splits into a row (code / base) and a column (code % base);
                        // with base 5, code 13 gives row 2, column 3.
                        PairCipherState.firstRow = PairCipherState.first.code / size
                        PairCipherState.firstColumn = PairCipherState.first.code % size
                        PairCipherState.secondRow = PairCipherState.second.code / size
                        PairCipherState.secondColumn = PairCipherState.second.code % size
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            // Same column: each character moves up one row with wraparound, so row
                            // 0 becomes row base - 1, which is 4 when base is 5.
                            PairCipherState.firstRow = (PairCipherState.firstRow + size - 1) % size
                            PairCipherState.secondRow = (PairCipherState.secondRow + size - 1) % size
                            result[PairCipherState.index] =
                                lookup[(PairCipherState.firstRow * size + PairCipherState.firstColumn)]
                            result[PairCipherState.index + 1] =
                                lookup[(PairCipherState.secondRow * size + PairCipherState.secondColumn)]
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            // Same row: each character moves one column left with wraparound, in
                            // the same way.
                            PairCipherState.firstColumn = (PairCipherState.firstColumn + size - 1) % size
                            PairCipherState.secondColumn = (PairCipherState.secondColumn + size - 1) % size
                            result[PairCipherState.index] =
                                lookup[(PairCipherState.firstRow * size + PairCipherState.firstColumn)]
                            result[PairCipherState.index + 1] =
                                lookup[(PairCipherState.secondRow * size + PairCipherState.secondColumn)]
                        } else {
                            // Otherwise each character keeps its own row and takes the other's
                            // column; cells (2,3) and (0,1) become (2,1) and (0,3).
                            result[PairCipherState.index] =
                                lookup[(PairCipherState.firstRow * size + PairCipherState.secondColumn)]
                            result[PairCipherState.index + 1] =
                                lookup[(PairCipherState.secondRow * size + PairCipherState.firstColumn)]
                        }
                    }
                    PairCipherState.index += 2
                }
            }
            // The mask is applied after pair decoding to every position, including an odd trailing
            // character.
            var position = 0
            while (position < length) {
                result[position] = (result[position].code xor 0x359a).toChar()
                position++
            }
            String(result)
        }
    }

}
