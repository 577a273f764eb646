/*
 * Asks the injected factory for a preferences store, passing the context and a name built by
 * decode. decode walks the input two chars at a time, replaces each differing pair by its position
 * in a 6-by-6 grid held in alphabet, then XORs every char with 0x359A. Its loop state lives in the
 * shared FlagHolderH fields, so it holds FlagHolderH.lock for the whole run.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import javax.inject.Inject

internal class PreferenceStoreImpl @Inject constructor(dataBase: DatabaseApi, prefFactory: ISharedPreferencesFactory, timeProvider: SystemTime, context: Context) : PreferenceStore {

    companion object {
        private var alphabet = charArrayOf()

        /**
         * Only its code, 6, is used, as both the row count and the column count, indexing alphabet
         * as row * 6 + column.
         */
        private val alphabetSize = '\u0006'

        /**
         * variant is the output length and must not exceed the input length; bias is subtracted
         * only from chars copied straight through.
         */
        private fun decode(variant: Int, bias: Byte, input: String): String {
            val inputArray = input.toCharArray()
            val size = alphabetSize.code

            synchronized(FlagHolderH.lock) {
                val result = CharArray(variant)
                // Если длина нечетная, последний символ вычисляется по сдвигу
                val used = if (variant % 2 != 0) {
                    val lastIndex = variant - 1
                    result[lastIndex] = (inputArray[lastIndex].code - bias).toChar()
                    lastIndex
                } else {
                    variant
                }

                // used is even here, so index + 1 stays below it; a used of 0 reads no pair.
                if (used > 1) {
                    FlagHolderH.index = 0
                    while (FlagHolderH.index < used) {
                        FlagHolderH.charA = inputArray[FlagHolderH.index]
                        FlagHolderH.charB = inputArray[FlagHolderH.index + 1]

                        // Equal chars skip the grid and are only shifted down by bias.
                        if (FlagHolderH.charA == FlagHolderH.charB) {
                            result[FlagHolderH.index] = (FlagHolderH.charA.code - bias).toChar()
                            result[FlagHolderH.index + 1] = (FlagHolderH.charB.code - bias).toChar()
                        } else {
                            FlagHolderH.rowA = FlagHolderH.charA.code / size
                            FlagHolderH.colA = FlagHolderH.charA.code % size
                            FlagHolderH.rowB = FlagHolderH.charB.code / size
                            FlagHolderH.colB = FlagHolderH.charB.code % size

                            // Codes 7 and 13 share column 1, and rows 1 and 2 become 0 and 1,
                            // giving alphabet[1] and alphabet[7]. Adding size before subtracting 1
                            // makes row 0 wrap to 5 instead of going negative.
                            if (FlagHolderH.colA == FlagHolderH.colB) {
                                FlagHolderH.rowA = (FlagHolderH.rowA + size - 1) % size
                                FlagHolderH.rowB = (FlagHolderH.rowB + size - 1) % size
                                val indexPrev1 = FlagHolderH.rowA * size + FlagHolderH.colA
                                val indexPrev2 = FlagHolderH.rowB * size + FlagHolderH.colB
                                result[FlagHolderH.index] = alphabet[indexPrev1]
                                result[FlagHolderH.index + 1] = alphabet[indexPrev2]
                            } else if (FlagHolderH.rowA == FlagHolderH.rowB) {
                                FlagHolderH.colA = (FlagHolderH.colA + size - 1) % size
                                FlagHolderH.colB = (FlagHolderH.colB + size - 1) % size
                                val indexPrev1 = FlagHolderH.rowA * size + FlagHolderH.colA
                                val indexPrev2 = FlagHolderH.rowB * size + FlagHolderH.colB
                                result[FlagHolderH.index] = alphabet[indexPrev1]
                                result[FlagHolderH.index + 1] = alphabet[indexPrev2]
                            } else {
                                val indexPrev1 = FlagHolderH.rowA * size + FlagHolderH.colB
                                val indexPrev2 = FlagHolderH.rowB * size + FlagHolderH.colA
                                result[FlagHolderH.index] = alphabet[indexPrev1]
                                result[FlagHolderH.index + 1] = alphabet[indexPrev2]
                            }
                        }
                        FlagHolderH.index += 2
                    }
                }

                // Covers every position, including equal pairs and an odd last char.
                for (i in 0 until variant) {
                    result[i] = (result[i].code xor 0x359A).toChar()
                }

                return String(result)
            }
        }
    }

    init {
        prefFactory.getPreferences(
                context,
                decode(18, 15, "").intern()
        )
    }
}
