/*
 * Builds one string on demand by reversing a digram substitution over a square character grid and
 * then XOR-masking every character. Calling the shared INSTANCE runs invoke, which delegates to
 * decodedText. decodedText derives an output length and a key byte from platform values and passes
 * them to decode. The companion's counter and shadowCounter are advanced around each call. decode
 * keeps its loop index and cell coordinates in FlagHolderH fields rather than locals, so it
 * serialises on the FlagHolderH lock.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.view.ViewConfiguration

internal class EncodedTextLambda : () -> String {

    override fun invoke(): String {
        val step = counter + 121
        shadowCounter = step % 128
        if (step % 2 != 0) {
            decodedText()
            throw NullPointerException()
        }
        val text = decodedText()
        counter = (shadowCounter + 77) % 128
        return text
    }

    companion object {
        /**
         * Row-major character grid read by decode, where cell (row, col) sits at index row *
         * gridSize + col.
         */
        private var table: CharArray = CharArray(0)
        private var gridSize: Char = '\u0005'
        private var counter = 1
        private var shadowCounter = 0

        @JvmField
        val INSTANCE = EncodedTextLambda()

        init {
            val step = counter + 17
            shadowCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun decodedText(): String {
            val step = counter + 109
            shadowCounter = step % 128
            // The length is 54 minus the bits per pixel reported for format code 0. The key is the
            // touch slop shifted right by 8, plus one, truncated to a byte. intern() returns the
            // pooled canonical copy of the result.
            val text = decode(
                54 - ImageFormat.getBitsPerPixel(0),
                ((ViewConfiguration.getTouchSlop() shr 8) + 1).toByte(),
                ""
            ).intern()
            counter = (shadowCounter + 63) % 128
            return text
        }

        // Digram substitution over a square character grid, followed by an XOR mask.
        private fun decode(len: Int, key: Byte, s: String): String {
            val msg = s.toCharArray()
            // The pair cursor and coordinates live in shared FlagHolderH fields, so without this
            // lock two concurrent decodes would overwrite each other's position mid-loop.
            return synchronized(FlagHolderH.lock) {
                val grid = table
                val size = gridSize.code
                val out = CharArray(len)
                val pairedLength: Int
                // An odd length leaves one unpaired final character, which is only shifted down by
                // key. For example, len 5 pairs indices 0-1 and 2-3 and sets out[4] = msg[4] -
                // key.
                if (len % 2 != 0) {
                    pairedLength = len - 1
                    out[pairedLength] = (msg[pairedLength].code - key).toChar()
                } else {
                    pairedLength = len
                }
                if (pairedLength > 1) {
                    FlagHolderH.index = 0
                    while (FlagHolderH.index < pairedLength) {
                        FlagHolderH.first = msg[FlagHolderH.index].code
                        FlagHolderH.second = msg[FlagHolderH.index + 1].code
                        // Two identical characters do not name two distinct grid cells, so both
                        // are just shifted down by key, like the trailing character.
                        if (FlagHolderH.first == FlagHolderH.second) {
                            out[FlagHolderH.index] = (FlagHolderH.first - key).toChar()
                            out[FlagHolderH.index + 1] = (FlagHolderH.second - key).toChar()
                        } else {
                            FlagHolderH.row1 = FlagHolderH.first / size
                            FlagHolderH.col1 = FlagHolderH.first % size
                            FlagHolderH.row2 = FlagHolderH.second / size
                            FlagHolderH.col2 = FlagHolderH.second % size
                            // In the same column, each cell moves one row up and wraps around.
                            // With size 5, row 0 becomes (0 + 4) % 5 = 4.
                            if (FlagHolderH.col1 == FlagHolderH.col2) {
                                FlagHolderH.row1 = (FlagHolderH.row1 + size - 1) % size
                                FlagHolderH.row2 = (FlagHolderH.row2 + size - 1) % size
                                out[FlagHolderH.index] = grid[FlagHolderH.row1 * size + FlagHolderH.col1]
                                out[FlagHolderH.index + 1] = grid[FlagHolderH.row2 * size + FlagHolderH.col2]
                            } else if (FlagHolderH.row1 == FlagHolderH.row2) {
                                FlagHolderH.col1 = (FlagHolderH.col1 + size - 1) % size
                                FlagHolderH.col2 = (FlagHolderH.col2 + size - 1) % size
                                out[FlagHolderH.index] = grid[FlagHolderH.row1 * size + FlagHolderH.col1]
                                out[FlagHolderH.index + 1] = grid[FlagHolderH.row2 * size + FlagHolderH.col2]
                            } else {
                                out[FlagHolderH.index] = grid[FlagHolderH.row1 * size + FlagHolderH.col2]
                                out[FlagHolderH.index + 1] = grid[FlagHolderH.row2 * size + FlagHolderH.col1]
                            }
                        }
                        FlagHolderH.index += 2
                    }
                }
                // The mask is applied to every position, including the trailing character and
                // identical pairs.
                for (i in 0 until len) {
                    out[i] = (out[i].code xor 0x359a).toChar()
                }
                String(out)
            }
        }
    }
}
