/*
 * Answers whether the step count recorded in the hour before a given timestamp is above a fixed
 * threshold. isOverThreshold passes the timestamp to checkSteps, which first tries a one-entry
 * cache. Only on a miss does it build a one-hour range, run a raw database query whose SQL text
 * comes from decodeString, and cache that result. The cache is the shared cachedSteps and
 * cachedTimestamp pair, overwritten on every miss. decodeString rebuilds text pair by pair from a
 * character grid and then XORs every character.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.drawable.Drawable
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.notNull
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
class StepsProvider @Inject constructor(private val database: DatabaseApi) : StepsCheck<Long> {

    private val logger = JedAILogger.getLogger(StepsCheck::class.java)
    /**
     * Reads the int in column 0 of the first row through takeFirst; the result may be null, which
     * getStepsFromDB turns into 0.
     */
    private val stepsReader: (Cursor) -> Int? = { cursor -> cursor.takeFirst { cursor.getInt(0) } }
    /**
     * Both cache fields are set together by storeCache, and the cache counts only when both are
     * non-null.
     */
    private var cachedSteps: Int? = null
    private var cachedTimestamp: Long? = null

    override fun isOverThreshold(timestamp: Long) = checkSteps(timestamp)

    private fun checkSteps(timestamp: Long): Boolean {
        // A cached count is used if present; otherwise the database count is stored with this
        // timestamp before comparing. The comparison is strict, so 5 steps gives false and 6 gives
        // true.
        return (getStepsFromCache(timestamp) ?: run {
            val stepsFromDB = getStepsFromDB(timestamp)
            storeCache(stepsFromDB, timestamp)
            stepsFromDB
        }).let { steps ->
            steps > thresholdStepsPerHour
        }
    }

    private fun getStepsFromCache(timestamp: Long): Int? {
        return notNull(cachedSteps, cachedTimestamp) { temporalCachedSteps, temporalCachedTimestamp ->
            logger.fine {
                "getStepsFromCache - cachedTimestamp: [$temporalCachedTimestamp], cachedSteps: [$temporalCachedSteps], " +
                        "diff between called timestamp: [${abs(temporalCachedTimestamp - timestamp) / 60000.0f} minutes] "
            }
            // The cache is valid within five minutes on either side of the cached timestamp.
            // Cached at 1,000,000 and asked at 1,200,000, the difference is 200,000, so the cached
            // count is returned; asked at 1,400,000, the result is null and the caller queries
            // again.
            if (abs(timestamp - temporalCachedTimestamp) <= stepsCacheTimeMillis) {
                temporalCachedSteps
            } else null
        }
    }

    private fun getStepsFromDB(timestamp: Long): Int {
        logger.fine("getStepsFromDB - steps evaluation for hour from timestamp [$timestamp] ")
        // The range covers the hour ending at timestamp, so at 7,200,000 it runs from 3,600,000 to
        // 7,200,000.
        val timeFrame = TimeRange(
            start = timestamp - TimeUnit.HOURS.toMillis(1L),
            end = timestamp
        )
        val stepsQuery = decodeString(
            142 - Drawable.resolveOpacity(0, 0),
            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 67).toByte(),
            ""
        ).intern()
        // Start and end bind as strings, in that order, to the query's placeholders.
        val cursor = database.rawQuery(
            sql = stepsQuery,
            selectionArgs = arrayOf(timeFrame.start.toString(), timeFrame.end.toString()),
            cursorReader = stepsReader
        )
        // No readable row counts as zero steps, which is never over the threshold.
        return cursor ?: 0
    }

    private fun storeCache(stepsFromDb: Int, timestamp: Long) {
        logger.fine("storeCached - timestamp: [$timestamp], steps: [$stepsFromDb] ")
        cachedSteps = stepsFromDb
        cachedTimestamp = timestamp
    }

    companion object {
        /**
         * Cache lifetime in milliseconds, five minutes, compared against the absolute difference
         * between timestamps.
         */
        private const val stepsCacheTimeMillis = 300000L
        private const val thresholdStepsPerHour = 5
        private val substitutionTable = charArrayOf()
        /**
         * Grid width for decodeString; its code is used both as the row length and as the wrap
         * modulus.
         */
        private val tableWidth = '\u0007'

        // Decodes an obfuscated string literal by character pairs against the substitution table.
        private fun decodeString(length: Int, shift: Byte, encoded: String): String {
            val source = encoded.toCharArray()
            // PairCipherState keeps the loop variables outside this call, so the lock stops
            // concurrent decodes from overwriting each other's index and pair.
            synchronized(PairCipherState.lock) {
                val table = substitutionTable
                val width = tableWidth.code
                val result = CharArray(length)
                var pairedLength = length
                // With an odd length the last character has no partner and is only shifted down by
                // shift, so pairing stops one short.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    result[pairedLength] = source[pairedLength] - shift.toInt()
                }
                if (pairedLength > 1) {
                    PairCipherState.index = 0
                    while (PairCipherState.index < pairedLength) {
                        PairCipherState.first = source[PairCipherState.index]
                        PairCipherState.second = source[PairCipherState.index + 1]
                        // Two equal characters are not looked up in the grid; they are only
                        // shifted down.
                        if (PairCipherState.first == PairCipherState.second) {
                            result[PairCipherState.index] = PairCipherState.first - shift.toInt()
                            result[PairCipherState.index + 1] = PairCipherState.second - shift.toInt()
                        } else {
                            // A character's code gives its cell in a grid that is width columns
                            // wide: with width 7, code 15 is row 2, column 1.
                            PairCipherState.firstRow = PairCipherState.first.code / width
                            PairCipherState.firstColumn = PairCipherState.first.code % width
                            PairCipherState.secondRow = PairCipherState.second.code / width
                            PairCipherState.secondColumn = PairCipherState.second.code % width
                            // When both share a column, each takes the cell one row up, and row 0
                            // wraps to row width - 1 (6 for width 7).
                            if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                                PairCipherState.firstRow = (PairCipherState.firstRow + width - 1) % width
                                PairCipherState.secondRow = (PairCipherState.secondRow + width - 1) % width
                                val firstIndex = PairCipherState.firstRow * width + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * width + PairCipherState.secondColumn
                                result[PairCipherState.index] = table[firstIndex]
                                result[PairCipherState.index + 1] = table[secondIndex]
                            } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                PairCipherState.firstColumn = (PairCipherState.firstColumn + width - 1) % width
                                PairCipherState.secondColumn = (PairCipherState.secondColumn + width - 1) % width
                                val firstIndex = PairCipherState.firstRow * width + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * width + PairCipherState.secondColumn
                                result[PairCipherState.index] = table[firstIndex]
                                result[PairCipherState.index + 1] = table[secondIndex]
                            } else {
                                // Otherwise each keeps its own row and takes the other's column,
                                // the opposite corners of their rectangle.
                                val firstIndex = PairCipherState.firstRow * width + PairCipherState.secondColumn
                                val secondIndex = PairCipherState.secondRow * width + PairCipherState.firstColumn
                                result[PairCipherState.index] = table[firstIndex]
                                result[PairCipherState.index + 1] = table[secondIndex]
                            }
                        }
                        PairCipherState.index += 2
                    }
                }
                // After the grid step, every character, the odd tail included, is XORed with
                // 0x359a.
                for (i in 0 until length) {
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                return String(result)
            }
        }
    }
}
