/*
 * Produces a text string by decoding a stored sequence with a grid pair substitution and then an
 * XOR mask. invoke calls label, which takes an output length and a subtraction key from
 * ViewConfiguration timeouts and passes them to decode. decode uses FlagHolderH's shared index and
 * row and column fields, so it holds FlagHolderH.lock for its whole run. init calls initGrid
 * first, so the grid and its width are set before any decode.
 */
package com.fenronor.jedai.core.service

import android.view.ViewConfiguration
import com.fenronor.jedai.core.internal.FlagHolderH

internal object ForegroundServiceTextProvider : () -> String {

    private lateinit var grid: CharArray
    private var flowState = 1
    private var gridSize = '\u0000'
    private var flowStep = 0

    init {
        initGrid()
        val step = flowState + 97
        flowStep = step % 128
        val parity = step % 2
    }

    private fun label(): String {
        val base = 2 % 2
        val step = flowState + 11
        flowStep = step % 128
        val length: Int
        val key: Int
        // flowState stays odd across calls: label's step is flowState + 11, which is even, and
        // invoke stores that step plus 1. So the else branch is always taken, and timeouts below
        // 65536 give length 51 and key 25.
        if (step % 2 != 0) {
            length = 82 shr (ViewConfiguration.getDoubleTapTimeout() shl 114)
            key = 14 ushr (ViewConfiguration.getJumpTapTimeout() % 112)
        } else {
            length = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 51
            key = 25 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        }
        return decode(length, key.toByte(), "").intern()
    }

    override fun invoke(): String {
        val base = 2 % 2
        val step = flowState + 73
        flowStep = step % 128
        val parity = step % 2
        val text = label()
        val next = flowStep + 1
        flowState = next % 128
        // next is label's even step plus 1, so it is odd and the division never runs.
        if (next % 2 == 0) {
            val trap = 87 / 0
        }
        return text
    }

    // Playfair-style pair substitution over the grid, then an XOR mask on every char
    private fun decode(length: Int, key: Byte, str: String?): String {
        val chars = str?.toCharArray()
        return synchronized(FlagHolderH.lock) {
            val table = grid
            val size = gridSize.code
            val out = CharArray(length)
            val pairsEnd: Int
            // An odd length leaves one last char outside the pairs. For length 51 the pairs cover
            // indexes 0..49, and index 50 is only shifted down by key.
            if (length % 2 != 0) {
                pairsEnd = length - 1
                out[pairsEnd] = (chars!![pairsEnd].code - key).toChar()
            } else {
                pairsEnd = length
            }
            if (pairsEnd > 1) {
                FlagHolderH.index = 0
                while (FlagHolderH.index < pairsEnd) {
                    FlagHolderH.first = chars!![FlagHolderH.index].code
                    FlagHolderH.second = chars[FlagHolderH.index + 1].code
                    // Two identical codes have no rectangle in the grid, so both chars are just
                    // shifted down by key.
                    if (FlagHolderH.first == FlagHolderH.second) {
                        out[FlagHolderH.index] = (FlagHolderH.first - key).toChar()
                        out[FlagHolderH.index + 1] = (FlagHolderH.second - key).toChar()
                    } else {
                        // Codes are cell numbers in a grid that is size wide. With size 5, code 7
                        // is row 1, column 2, and code 12 is row 2, column 2.
                        FlagHolderH.firstRow = FlagHolderH.first / size
                        FlagHolderH.firstColumn = FlagHolderH.first % size
                        FlagHolderH.secondRow = FlagHolderH.second / size
                        FlagHolderH.secondColumn = FlagHolderH.second % size
                        // In the same column, each char moves one row up, and row 0 wraps to row
                        // size - 1. For example, codes 7 and 12 become cells 2 and 7.
                        if (FlagHolderH.firstColumn == FlagHolderH.secondColumn) {
                            FlagHolderH.firstRow = (FlagHolderH.firstRow + size - 1) % size
                            FlagHolderH.secondRow = (FlagHolderH.secondRow + size - 1) % size
                            val firstCell = FlagHolderH.firstRow * size + FlagHolderH.firstColumn
                            val secondCell = FlagHolderH.secondRow * size + FlagHolderH.secondColumn
                            out[FlagHolderH.index] = table[firstCell]
                            out[FlagHolderH.index + 1] = table[secondCell]
                        } else if (FlagHolderH.firstRow == FlagHolderH.secondRow) {
                            FlagHolderH.firstColumn = (FlagHolderH.firstColumn + size - 1) % size
                            FlagHolderH.secondColumn = (FlagHolderH.secondColumn + size - 1) % size
                            val firstCell = FlagHolderH.firstRow * size + FlagHolderH.firstColumn
                            val secondCell = FlagHolderH.secondRow * size + FlagHolderH.secondColumn
                            out[FlagHolderH.index] = table[firstCell]
                            out[FlagHolderH.index + 1] = table[secondCell]
                        } else {
                            // Otherwise the two chars keep their rows and swap columns, landing on
                            // the opposite corners of their rectangle.
                            val firstCell = FlagHolderH.firstRow * size + FlagHolderH.secondColumn
                            val secondCell = FlagHolderH.secondRow * size + FlagHolderH.firstColumn
                            out[FlagHolderH.index] = table[firstCell]
                            out[FlagHolderH.index + 1] = table[secondCell]
                        }
                    }
                    FlagHolderH.index += 2
                }
            }
            // The mask applies to every output char, including those made by key subtraction.
            for (position in 0 until length) {
                out[position] = (out[position].code xor 0x359a).toChar()
            }
            String(out)
        }
    }

    internal fun initGrid() {
        grid = charArrayOf()
        gridSize = '\u0005'
    }
}
