/*
 * Supplies a ResultProvider result by reading the report's encodedEnrichment settings from the
 * injected ConfigProvider and wrapping their url and include values in an EnrichmentExtras. The
 * companion holds a character-pair decoder that maps pairs through a square lookup table of side
 * tableWidth, then XORs every output char with a fixed constant. Its loop cursor and working
 * values live in PairCipherState fields, and it touches them only while holding
 * PairCipherState.lock.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class EnrichmentExtrasProvider @Inject constructor(
    private val configProvider: ConfigProvider
) : ResultProvider {

    /**
     * Builds a new EnrichmentExtras on each call, so the config is read at call time and not
     * cached at injection.
     */
    override fun provide(): Any {
        return buildExtras()
    }

    private fun buildExtras(): EnrichmentExtras {
        // Inside with, url and include refer to properties of encodedEnrichment, not to members of
        // this class.
        with(configProvider.config().fenronorDefaultConfig.report.encodedEnrichment) {
            return EnrichmentExtras(url, include)
        }
    }

    companion object {
        /**
         * The table is read row-major: a char code c sits at row c / tableWidth and column c %
         * tableWidth.
         */
        private var substitutionTable: CharArray = charArrayOf()
        private var tableWidth: Char = '\u0004'

        // Decodes an obfuscated string literal that was encoded in character pairs.
        @JvmStatic
        private fun unscramblePairs(length: Int, shift: Byte, data: String): String {
            val chars = data.toCharArray()
            return synchronized(PairCipherState.lock) {
                val table = substitutionTable
                val width = tableWidth
                val result = CharArray(length)
                val pairedLength: Int
                // With an odd length the last char has no partner, so it is only shifted down by
                // shift. For example, length 5 decodes index 4 alone and pairs indices 0-1 and
                // 2-3.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    result[pairedLength] = (chars[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                var position = 0
                if (pairedLength > 1) {
                    PairCipherState.index = 0
                    while (PairCipherState.index < pairedLength) {
                        PairCipherState.first = chars[PairCipherState.index]
                        PairCipherState.second = chars[PairCipherState.index + 1]
                        // When both chars of a pair are identical, the table is skipped and each
                        // char is shifted down by shift.
                        if (PairCipherState.first == PairCipherState.second) {
                            result[PairCipherState.index] = (PairCipherState.first.code - shift).toChar()
                            result[PairCipherState.index + 1] = (PairCipherState.second.code - shift).toChar()
                        } else {
                            PairCipherState.firstRow = PairCipherState.first.code / width.code
                            PairCipherState.firstColumn = PairCipherState.first.code % width.code
                            PairCipherState.secondRow = PairCipherState.second.code / width.code
                            PairCipherState.secondColumn = PairCipherState.second.code % width.code
                            // When both chars share a column, each row steps back one and wraps.
                            // With width 4, codes 1 and 9 (rows 0 and 2, column 1) become rows 3
                            // and 1, which reads table[13] and table[5].
                            if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                                PairCipherState.firstRow = (PairCipherState.firstRow + width.code - 1) % width.code
                                PairCipherState.secondRow = (PairCipherState.secondRow + width.code - 1) % width.code
                                val firstIndex = PairCipherState.firstRow * width.code + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * width.code + PairCipherState.secondColumn
                                result[PairCipherState.index] = table[firstIndex]
                                result[PairCipherState.index + 1] = table[secondIndex]
                            } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                PairCipherState.firstColumn = (PairCipherState.firstColumn + width.code - 1) % width.code
                                PairCipherState.secondColumn = (PairCipherState.secondColumn + width.code - 1) % width.code
                                val firstIndex = PairCipherState.firstRow * width.code + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * width.code + PairCipherState.secondColumn
                                result[PairCipherState.index] = table[firstIndex]
                                result[PairCipherState.index + 1] = table[secondIndex]
                            } else {
                                val firstIndex = PairCipherState.firstRow * width.code + PairCipherState.secondColumn
                                val secondIndex = PairCipherState.secondRow * width.code + PairCipherState.firstColumn
                                result[PairCipherState.index] = table[firstIndex]
                                result[PairCipherState.index + 1] = table[secondIndex]
                            }
                        }
                        PairCipherState.index += 2
                    }
                }
                // This runs after all pairing is done and XORs every position, including the
                // shifted and unpaired chars.
                while (position < length) {
                    result[position] = (result[position].code xor 0x359a).toChar()
                    position++
                }
                String(result)
            }
        }
    }
}
