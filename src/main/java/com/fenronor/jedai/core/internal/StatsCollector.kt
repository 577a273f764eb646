/*
 * Picks a stats calculator for a Stats.Type, runs it over a pair of Server values, and returns its
 * records or null. This singleton receives a StatsCalculatorProvider by injection. calculateStats
 * prefers a calculator passed in by the caller and otherwise looks one up by type, then dispatches
 * on the calculator's concrete kind. The logger name is built once at construction by
 * decodeString. That function substitutes character pairs through the companion's grid, xors every
 * output character, and holds PairDecoder.lock because it writes PairDecoder's shared fields.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StatsCollector @Inject constructor(
    private val broadcast: StatsCalculatorProvider
) {

    /**
     * Assigned once in init; decodeString runs at construction, before any calculateStats call can
     * log.
     */
    private val logger: JedAILogger

    init {
        val decode2 = decodeString(
            74,
            121.toByte(),
            ""
        )
        logger = JedAILogger.getLogger(decode2)
    }

    fun calculateStats(
        type: Stats.Type,
        from: Server,
        to: Server,
        calculatorArg: StatsCalculator?
    ): List<StatsRecord>? {
        // The type is logged at fine level before lookup, so calls that end up returning null are
        // logged too.
        logger.fine(type.toString())

        // The provider is consulted only when the caller passes null.
        val calculator = calculatorArg ?: broadcast[type]

        // Only these two kinds run: TypedStatsCalculator also receives the type, and
        // RangeStatsCalculator receives only the servers. Any other calculator, or a null lookup,
        // yields null instead of throwing.
        return when (calculator) {
            is TypedStatsCalculator -> calculator.calculate(type, from, to)
            is RangeStatsCalculator -> calculator.calculate(from, to)
            else -> null
        }
    }

    companion object {

        // Substitution grid read by decodeString, gridSize characters per row
        private val table = charArrayOf()
        /**
         * Its char code, 6, is the row width, so a grid position is row * 6 + column.
         */
        private val gridSize = '\u0006'

        /**
         * Decodes an obfuscated string by substituting character pairs through the grid
         * and then xor-ing every character.
         */
        private fun decodeString(length: Int, shift: Byte, text: String): String {
            val source = text.toCharArray()
            val decoded: String
            synchronized(PairDecoder.lock) {
                val grid = table
                val size = gridSize.code
                val output = CharArray(length)
                val pairedLength: Int
                // With an odd length the last character has no partner and is only shifted. For
                // example, length 5 gives pairs (0,1) and (2,3), and output[4] is source[4] -
                // shift.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    output[pairedLength] = (source[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    PairDecoder.index = 0
                    while (PairDecoder.index < pairedLength) {
                        PairDecoder.first = source[PairDecoder.index]
                        PairDecoder.second = source[PairDecoder.index + 1]
                        // Identical pairs skip the grid and are only shifted, since their row and
                        // column would coincide.
                        if (PairDecoder.first == PairDecoder.second) {
                            output[PairDecoder.index] = (PairDecoder.first.code - shift).toChar()
                            output[PairDecoder.index + 1] = (PairDecoder.second.code - shift).toChar()
                        } else {
                            // With size 6, character code 20 gives row 3 and column 2.
                            PairDecoder.firstRow = PairDecoder.first.code / size
                            PairDecoder.firstColumn = PairDecoder.first.code % size
                            PairDecoder.secondRow = PairDecoder.second.code / size
                            PairDecoder.secondColumn = PairDecoder.second.code % size
                            if (PairDecoder.firstColumn == PairDecoder.secondColumn) {
                                // same column: step one row back
                                PairDecoder.firstRow = (PairDecoder.firstRow + size - 1) % size
                                PairDecoder.secondRow = (PairDecoder.secondRow + size - 1) % size
                                val firstPos = PairDecoder.firstRow * size + PairDecoder.firstColumn
                                val secondPos = PairDecoder.secondRow * size + PairDecoder.secondColumn
                                output[PairDecoder.index] = grid[firstPos]
                                output[PairDecoder.index + 1] = grid[secondPos]
                            } else if (PairDecoder.firstRow == PairDecoder.secondRow) {
                                // same row: step one column back
                                PairDecoder.firstColumn = (PairDecoder.firstColumn + size - 1) % size
                                PairDecoder.secondColumn = (PairDecoder.secondColumn + size - 1) % size
                                val firstPos = PairDecoder.firstRow * size + PairDecoder.firstColumn
                                val secondPos = PairDecoder.secondRow * size + PairDecoder.secondColumn
                                output[PairDecoder.index] = grid[firstPos]
                                output[PairDecoder.index + 1] = grid[secondPos]
                            } else {
                                // rectangle: swap the columns
                                val firstPos = PairDecoder.firstRow * size + PairDecoder.secondColumn
                                val secondPos = PairDecoder.secondRow * size + PairDecoder.firstColumn
                                output[PairDecoder.index] = grid[firstPos]
                                output[PairDecoder.index + 1] = grid[secondPos]
                            }
                        }
                        PairDecoder.index += 2
                    }
                }
                for (pos in 0 until length) {
                    // The xor also covers grid-substituted and shifted characters, so every entry
                    // is xored exactly once on output.
                    output[pos] = (output[pos].code xor 0x359a).toChar()
                }
                decoded = String(output)
            }
            return decoded
        }
    }
}
