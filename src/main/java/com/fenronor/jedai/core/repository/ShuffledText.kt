/*
 * Decodes one fixed string two chars at a time using a square grid whose side is gridSize. Each
 * pair maps to two table cells based on where the pair sits in the grid. Every decoded char is
 * then xored with one constant. The init block loads the table and grid size before the counters
 * are set. invoke calls decodedText, which computes the length and key, and the result is
 * interned. The pair's chars, rows, columns and loop index are kept in FlagHolderH and used only
 * while holding its lock.
 */
package com.fenronor.jedai.core.repository

import android.graphics.Color
import com.fenronor.jedai.core.internal.FlagHolderH
import kotlin.jvm.functions.Function0

// Decodes its text pairwise through a square character grid.
@Suppress("LargeClass", "LongMethod")
internal object ShuffledText : Function0<String> {
    private lateinit var table: CharArray
    private var gridSize = '\u0000'
    private var flowState = 1
    private var flowCheck = 0

    init {
        loadTable()
        val step = flowState + 23
        flowCheck = step % 128
    }

    private fun decodedText(): String {
        val entry = flowCheck + 21
        flowState = entry % 128
        // The key is 12 minus (pid shr 22). For any pid below 4194304 the shift is 0, which gives
        // a key of 12.
        val text = decode(
            -16777185 - Color.rgb(0, 0, 0), (12 - (android.os.Process.myPid() shr 22)).toByte(),
            ""
        ).intern()
        val exit = flowCheck + 89
        flowState = exit % 128
        return text
    }

    /**
     * invoke has no parity check, so it always returns the decoded text.
     */
    override fun invoke(): String {
        val entry = flowCheck + 105
        flowState = entry % 128
        val text = decodedText()
        val exit = flowState + 3
        flowCheck = exit % 128
        return text
    }

    /**
     * source must hold at least length chars, because the loop reads up to index pairedLength-1.
     */
    private fun decode(length: Int, key: Byte, source: String?): String {
        val chars = source?.toCharArray()
        synchronized(FlagHolderH.lock) {
            val grid = gridSize.code
            val decoded = CharArray(length)
            val pairedLength: Int
            // With an odd length the final char sits outside any pair, so it only has key
            // subtracted.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (chars!![pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                FlagHolderH.index = 0
                while (FlagHolderH.index < pairedLength) {
                    FlagHolderH.firstChar = chars!![FlagHolderH.index]
                    FlagHolderH.secondChar = chars[FlagHolderH.index + 1]
                    // A pair of identical chars gets the same treatment as the lone char, with key
                    // subtracted from each.
                    if (FlagHolderH.firstChar == FlagHolderH.secondChar) {
                        decoded[FlagHolderH.index] = (FlagHolderH.firstChar.code - key).toChar()
                        decoded[FlagHolderH.index + 1] = (FlagHolderH.secondChar.code - key).toChar()
                    } else {
                        // A char's grid position comes from its code. With grid 4, code 9 is at
                        // row 2, column 1.
                        FlagHolderH.firstRow = FlagHolderH.firstChar.code / grid
                        FlagHolderH.firstColumn = FlagHolderH.firstChar.code % grid
                        FlagHolderH.secondRow = FlagHolderH.secondChar.code / grid
                        FlagHolderH.secondColumn = FlagHolderH.secondChar.code % grid
                        if (FlagHolderH.firstColumn == FlagHolderH.secondColumn) {
                            // Each row moves up one with wraparound. With grid 4, codes 1 and 9
                            // share column 1 and go from rows 0 and 2 to rows 3 and 1, so they
                            // read cells 13 and 5.
                            FlagHolderH.firstRow = (FlagHolderH.firstRow + grid - 1) % grid
                            FlagHolderH.secondRow = (FlagHolderH.secondRow + grid - 1) % grid
                            val firstCell = FlagHolderH.firstRow * grid + FlagHolderH.firstColumn
                            val secondCell = FlagHolderH.secondRow * grid + FlagHolderH.secondColumn
                            decoded[FlagHolderH.index] = table[firstCell]
                            decoded[FlagHolderH.index + 1] = table[secondCell]
                        } else if (FlagHolderH.firstRow == FlagHolderH.secondRow) {
                            // Each column moves left one with wraparound. With grid 4, codes 4 and
                            // 6 share row 1 and go from columns 0 and 2 to columns 3 and 1, so
                            // they read cells 7 and 5.
                            FlagHolderH.firstColumn = (FlagHolderH.firstColumn + grid - 1) % grid
                            FlagHolderH.secondColumn = (FlagHolderH.secondColumn + grid - 1) % grid
                            val firstCell = FlagHolderH.firstRow * grid + FlagHolderH.firstColumn
                            val secondCell = FlagHolderH.secondRow * grid + FlagHolderH.secondColumn
                            decoded[FlagHolderH.index] = table[firstCell]
                            decoded[FlagHolderH.index + 1] = table[secondCell]
                        } else {
                            // The two chars swap columns. With grid 4, codes 1 (row 0, column 1)
                            // and 6 (row 1, column 2) read cells 2 and 5.
                            val firstCell = FlagHolderH.firstRow * grid + FlagHolderH.secondColumn
                            val secondCell = FlagHolderH.secondRow * grid + FlagHolderH.firstColumn
                            decoded[FlagHolderH.index] = table[firstCell]
                            decoded[FlagHolderH.index + 1] = table[secondCell]
                        }
                    }
                    FlagHolderH.index += 2
                }
            }
            // The xor is applied after all pairs are decoded, so it also covers the lone trailing
            // char.
            for (position in 0 until length) {
                decoded[position] = (decoded[position].code xor 0x359a).toChar()
            }
            return String(decoded)
        }
    }

    private fun loadTable() {
        table = charArrayOf()
        gridSize = '\u0004'
    }
}
