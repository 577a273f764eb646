/*
 * Singleton zero-argument function that decodes a string pair by pair through a square char grid.
 * invoke calls buildSize, which derives an output size and a byte shift from Android view helpers
 * and calls decodePairs under FlagHolderH.lock. initTable sets the grid and its side length base
 * before any decode. Pairs are resolved by their grid positions, and the whole result is then
 * XORed with a fixed mask.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration
import android.widget.ExpandableListView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object SizeLambda : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        val i = counterB + 63
        counterA = i % 128
        val r = buildSize()
        val j = counterA + 115
        counterB = j % 128
        return r
    }

    private var table: CharArray = CharArray(0)
    private var base: Char = 0.toChar()
    private var counterA = 1
    private var counterB: Int = 0

    init {
        initTable()
        val i = counterA + 37
        counterB = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun buildSize(): String {
        val a = counterB + 55
        counterA = a % 128
        // getPackedPositionGroup(0L) is 0, so the size is 24. A touch slop below 256 becomes 0
        // after shifting right by 8, which gives a shift of 4.
        val result = decodePairs(
            24 - ExpandableListView.getPackedPositionGroup(0L),
            (4 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(),
            ""
        ).intern()
        val b = counterB + 77
        counterA = b % 128
        if (b % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    // Decodes char pairs through a square lookup grid, then unmasks every char.
    private fun decodePairs(size: Int, shift: Byte, input: String): String = synchronized(FlagHolderH.lock) {
        val chars = input.toCharArray()
        val grid = table
        val n = base.code
        val res = CharArray(size)
        val limit: Int

        // An odd size leaves the last char unpaired. That char only has the shift removed, and
        // pairing stops one position short.
        if (size % 2 != 0) {
            limit = size - 1
            res[limit] = (chars[limit].code - shift).toChar()
        } else {
            limit = size
        }

        if (limit > 1) {
            FlagHolderH.pos = 0
            while (FlagHolderH.pos < limit) {
                FlagHolderH.first = chars[FlagHolderH.pos]
                FlagHolderH.second = chars[FlagHolderH.pos + 1]

                if (FlagHolderH.first == FlagHolderH.second) {
                    res[FlagHolderH.pos] = (FlagHolderH.first.code - shift).toChar()
                    res[FlagHolderH.pos + 1] = (FlagHolderH.second.code - shift).toChar()
                } else {
                    // A code c sits at row c / n and column c % n, so with n = 5, code 7 is at row
                    // 1, column 2.
                    FlagHolderH.row1 = FlagHolderH.first.code / n
                    FlagHolderH.col1 = FlagHolderH.first.code % n
                    FlagHolderH.row2 = FlagHolderH.second.code / n
                    FlagHolderH.col2 = FlagHolderH.second.code % n

                    if (FlagHolderH.col1 == FlagHolderH.col2) {
                        // When both chars share a column, each takes the entry one row up, with
                        // row 0 wrapping to row n - 1. For example, codes 2 and 7 become grid
                        // indices 22 and 2.
                        FlagHolderH.row1 = (FlagHolderH.row1 + n - 1) % n
                        FlagHolderH.row2 = (FlagHolderH.row2 + n - 1) % n
                        val idx1 = FlagHolderH.row1 * n + FlagHolderH.col1
                        val idx2 = FlagHolderH.row2 * n + FlagHolderH.col2
                        res[FlagHolderH.pos] = grid[idx1]
                        res[FlagHolderH.pos + 1] = grid[idx2]
                    } else if (FlagHolderH.row1 == FlagHolderH.row2) {
                        FlagHolderH.col1 = (FlagHolderH.col1 + n - 1) % n
                        FlagHolderH.col2 = (FlagHolderH.col2 + n - 1) % n
                        val idx1 = FlagHolderH.row1 * n + FlagHolderH.col1
                        val idx2 = FlagHolderH.row2 * n + FlagHolderH.col2
                        res[FlagHolderH.pos] = grid[idx1]
                        res[FlagHolderH.pos + 1] = grid[idx2]
                    } else {
                        // When the row and column both differ, the chars swap columns. Codes 7
                        // (row 1, col 2) and 13 (row 2, col 3) therefore read indices 8 and 12.
                        val idx1 = FlagHolderH.row1 * n + FlagHolderH.col2
                        val idx2 = FlagHolderH.row2 * n + FlagHolderH.col1
                        res[FlagHolderH.pos] = grid[idx1]
                        res[FlagHolderH.pos + 1] = grid[idx2]
                    }
                }
                FlagHolderH.pos += 2
            }
        }

        for (i in 0 until size) {
            // The mask applies to every char, including the unpaired char and equal-pair chars
            // that only had the shift removed.
            res[i] = (res[i].code xor 0x359A).toChar()
        }

        String(res)
    }

    private fun initTable() {
        table = CharArray(0)
        base = '\u0005'
    }
}
