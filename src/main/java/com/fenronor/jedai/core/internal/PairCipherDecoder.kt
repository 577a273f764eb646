/*
 * Decodes a string on a grid of modulus by modulus cells drawn from alphabet. Chars are taken in
 * pairs, each pair is mapped back by row and column rules, and every result char is finally xored
 * with a fixed constant. buildText picks the length and the subtracted byte from platform calls,
 * based on guardA's parity, and invoke steps the guard counters modulo 128 around it. The shared
 * position and row and column fields live in FlagHolderH and are used here under its lock.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.view.ViewConfiguration

/**
 * Supplies a string decoded pairwise from an obfuscated alphabet on each call.
 */
internal object PairCipherDecoder : Function0<String> {
    private var guardA = 0
    private var guardB = 1
    private var alphabet: CharArray = CharArray(0)
    private var modulus = '\u0000'
    private fun initTables() {
        alphabet = CharArray(0)
        // modulus is the grid side A, and alphabet must hold at least A*A chars for the index math
        // in decodePairs.
        modulus = '\u0005'
    }

    override fun invoke(): String {
        val baseWidth = 2 % 2
        val first = guardB + 119
        guardA = first % 128

        val token: String
        if (first % 2 != 0) {
            token = buildText()
            val unreachable = 16 / 0
        } else {
            token = buildText()
        }
        val second = guardA + 69
        guardB = second % 128
        if (second % 2 == 0) {
            val unreachable = 47 / 0
        }

        return token
    }

    private fun buildText(): String {
        val i = 2 % 2
        guardA = (guardB + 61) % 128

        val text = if (guardA % 2 != 0) {
            decodePairs(
                37 % Color.blue(1),
                (118 - (ViewConfiguration.getScrollBarFadeDuration() + 80)).toByte(),
                ""
            )
        } else {
            decodePairs(
                81 - Color.blue(0),
                (94 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte(),
                ""
            )
        }.intern()
        guardA = (guardB + 41) % 128

        return text
    }

    private fun decodePairs(
        offset: Int,
        xor: Byte,
        cipher: String
    ): String {
        val chars = cipher.toCharArray()
        synchronized(FlagHolderH.lock) {
            val map = alphabet
            val A = modulus.code
            // offset is the output length, so chars must hold at least offset chars.
            val token = CharArray(offset)

            var cap = offset
            // An odd length leaves one unpaired last char, which is decoded by subtracting xor
            // alone before the rest are paired. Example: offset 7 decodes index 6 this way and
            // pairs 0-1, 2-3 and 4-5.
            if (cap % 2 != 0) {
                val i = cap - 1
                token[i] = (chars[i].code - xor).toChar()
                cap = i
            }

            if (cap > 1) {
                FlagHolderH.pos = 0
                while (FlagHolderH.pos < cap) {
                    FlagHolderH.charA = chars[FlagHolderH.pos]
                    FlagHolderH.charB = chars[FlagHolderH.pos + 1]

                    // Identical pairs bypass the grid and are shifted back by xor, so the grid
                    // rules only ever see two different chars.
                    if (FlagHolderH.charA == FlagHolderH.charB) {
                        token[FlagHolderH.pos] = (FlagHolderH.charA.code - xor).toChar()
                        token[FlagHolderH.pos + 1] = (FlagHolderH.charB.code - xor).toChar()
                    } else {
                        // Row and column come from code / A and code % A; with A = 5, code 7 is
                        // row 1, column 2.
                        FlagHolderH.rowA = FlagHolderH.charA.code / A
                        FlagHolderH.colA = FlagHolderH.charA.code % A
                        FlagHolderH.rowB = FlagHolderH.charB.code / A
                        FlagHolderH.colB = FlagHolderH.charB.code % A

                        // Same column: both rows step back one, wrapping. Example: codes 7 and 12
                        // (rows 1 and 2, column 2) become rows 0 and 1, giving indices 2 and 7.
                        if (FlagHolderH.colA == FlagHolderH.colB) {
                            FlagHolderH.rowA = (FlagHolderH.rowA + A - 1) % A
                            FlagHolderH.rowB = (FlagHolderH.rowB + A - 1) % A
                            val idx1 = FlagHolderH.rowA * A + FlagHolderH.colA
                            val idx2 = FlagHolderH.rowB * A + FlagHolderH.colB
                            token[FlagHolderH.pos] = map[idx1]
                            token[FlagHolderH.pos + 1] = map[idx2]
                        } else if (FlagHolderH.rowA == FlagHolderH.rowB) {
                            FlagHolderH.colA = (FlagHolderH.colA + A - 1) % A
                            FlagHolderH.colB = (FlagHolderH.colB + A - 1) % A
                            val idx1 = FlagHolderH.rowA * A + FlagHolderH.colA
                            val idx2 = FlagHolderH.rowB * A + FlagHolderH.colB
                            token[FlagHolderH.pos] = map[idx1]
                            token[FlagHolderH.pos + 1] = map[idx2]
                        } else {
                            val idx1 = FlagHolderH.rowA * A + FlagHolderH.colB
                            val idx2 = FlagHolderH.rowB * A + FlagHolderH.colA
                            token[FlagHolderH.pos] = map[idx1]
                            token[FlagHolderH.pos + 1] = map[idx2]
                        }
                    }
                    FlagHolderH.pos += 2
                }
            }

            var i = 0
            while (i < offset) {
                // This last pass covers every slot, including the unpaired char and identical
                // pairs, so every output char gets the same xor.
                val codeWithSalt = token[i].code xor 0x359A
                token[i] = codeWithSalt.toChar()
                i++
            }

            return String(token)
        }
    }

    init {
        initTables()
        // guardB starts at 23, which is odd, so loading the object does not throw.
        guardB = (guardA + 23) % 128
        if (guardB % 2 == 0) {
            val unreachable = 43 / 0
        }
    }
}
