/*
 * Forwards java.util.logging records to android.util.Log. publish drops records the handler would
 * not log, takes the tag from the end of the logger name, and prints the formatted text and any
 * attached stack trace at a priority mapped from the record level. The tag and the fallback error
 * text come from decode, which rebuilds strings from character pairs through a grid lookup table
 * and shared scratch fields under one lock. close and flush do nothing, because each record is
 * written at once.
 */
package com.fenronor.jedai.core.internal

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

internal class FenronorDateUtils : Handler() {

    init {
        // publish calls formatter.format for every record, so the formatter must be set before any
        // record arrives.
        formatter = LogRecordFormatter()
    }

    @Throws(SecurityException::class)
    override fun close() {
    }

    override fun flush() {
    }

    override fun publish(record: LogRecord) {
        // Handler.isLoggable rejects records below the handler level or refused by its filter, so
        // no work is done for them.
        if (!super.isLoggable(record)) {
            return
        }
        val loggerName: String = record.loggerName
        // lastIndexOf gives -1 when the decoded delimiter is absent, so adding 1 starts at 0 and
        // the whole logger name becomes the tag.
        val tag =
            loggerName.substring(
                record.loggerName.lastIndexOf(
                    decode(
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 1,
                        ((ViewConfiguration.getScrollBarSize() shr 8) + 34).toByte(),
                        "",
                    ).intern(),
                ) + 1,
            )
        try {
            val level: Level = record.level
            val priority = levelToPriority(level)
            Log.println(priority, tag, formatter.format(record))
            // A thrown exception is logged as a second entry with the same priority and tag, and
            // only when one is attached.
            if (record.thrown == null) {
                return
            }
            Log.println(priority, tag, Log.getStackTraceString(record.thrown))
        } catch (runtimeException: RuntimeException) {
            // A RuntimeException raised while formatting or printing is reported through Log.e
            // here instead of reaching the code that logged the record.
            val str =
                decode(
                    TextUtils.getOffsetBefore("", 0) + 21,
                    (7 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte(),
                    "",
                ).intern()
            val message =
                decode(
                    23 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                    (KeyEvent.getDeadChar(0, 0) + 78).toByte(),
                    "",
                ).intern()
            Log.e(
                str,
                message,
                runtimeException,
            )
        }
    }

    // Maps java.util.logging levels to android.util.Log priorities.
    private fun levelToPriority(level: Level): Int =
        if (level.intValue() >= 1000) {
            // The thresholds are tested from highest down. SEVERE (1000) gives 6, ERROR; WARNING
            // (900) gives 5, WARN; INFO (800) gives 4. CONFIG (700) and FINE (500) fall through to
            // 3, DEBUG, and a custom 950 lands on 5.
            6
        } else if (level.intValue() >= 900) {
            5
        } else if (level.intValue() >= 800) {
            4
        } else {
            3
        }

    companion object {
        /**
         * decode reads this table at index row * gridSize + column.
         */
        private val cipherTable = charArrayOf()
        /**
         * decode uses the code of this char as the side length of the square grid.
         */
        private val cipherGridSize = '\u0005'

        // Decodes a string obfuscated with a pair-substitution table.
        private fun decode(length: Int, key: Byte, encoded: String): String {
            val input = encoded.toCharArray()
            // Every step keeps its index, row and column values in the shared PairCipherState
            // fields, so the lock keeps concurrent calls from overwriting each other's values.
            synchronized(PairCipherState.lock) {
                val table = cipherTable
                val gridSize = cipherGridSize.code
                val output = CharArray(length)
                val pairedLength: Int
                // With an odd length such as 7, the pairs cover indexes 0 to 5, and the last char
                // (index 6) is only shifted back by key.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    output[pairedLength] = (input[pairedLength].code - key).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    PairCipherState.index = 0
                    while (PairCipherState.index < pairedLength) {
                        PairCipherState.first = input[PairCipherState.index].code
                        PairCipherState.second = input[PairCipherState.index + 1].code
                        // Two equal codes skip the grid and are each shifted back by key.
                        if (PairCipherState.first == PairCipherState.second) {
                            output[PairCipherState.index] = (PairCipherState.first - key).toChar()
                            output[PairCipherState.index + 1] = (PairCipherState.second - key).toChar()
                        } else {
                            // Each code is split into a grid row and column. With a side of 5,
                            // code 12 gives row 2 and column 2.
                            PairCipherState.firstRow = PairCipherState.first / gridSize
                            PairCipherState.firstColumn = PairCipherState.first % gridSize
                            PairCipherState.secondRow = PairCipherState.second / gridSize
                            PairCipherState.secondColumn = PairCipherState.second % gridSize
                            // When both chars share a column, both rows move up by one, and row 0
                            // wraps to the last row.
                            if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                                PairCipherState.firstRow = (PairCipherState.firstRow + gridSize - 1) % gridSize
                                PairCipherState.secondRow = (PairCipherState.secondRow + gridSize - 1) % gridSize
                                val firstIndex = PairCipherState.firstRow * gridSize + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * gridSize + PairCipherState.secondColumn
                                output[PairCipherState.index] = table[firstIndex]
                                output[PairCipherState.index + 1] = table[secondIndex]
                            } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                PairCipherState.firstColumn = (PairCipherState.firstColumn + gridSize - 1) % gridSize
                                PairCipherState.secondColumn = (PairCipherState.secondColumn + gridSize - 1) % gridSize
                                val firstIndex = PairCipherState.firstRow * gridSize + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * gridSize + PairCipherState.secondColumn
                                output[PairCipherState.index] = table[firstIndex]
                                output[PairCipherState.index + 1] = table[secondIndex]
                            } else {
                                // Otherwise the chars trade columns. Rows 1 and 3 with columns 0
                                // and 4 read indexes 1*5+4 = 9 and 3*5+0 = 15.
                                val firstIndex = PairCipherState.firstRow * gridSize + PairCipherState.secondColumn
                                val secondIndex = PairCipherState.secondRow * gridSize + PairCipherState.firstColumn
                                output[PairCipherState.index] = table[firstIndex]
                                output[PairCipherState.index + 1] = table[secondIndex]
                            }
                        }
                        PairCipherState.index += 2
                    }
                }
                // The last pass XORs every output char with the same mask, including the odd
                // trailing char.
                for (i in 0 until length) {
                    output[i] = (output[i].code xor 0x359a).toChar()
                }
                return String(output)
            }
        }
    }
}
