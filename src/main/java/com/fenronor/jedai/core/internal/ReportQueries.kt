/*
 * Builds SQLite statements for a table named by the caller, and reads typed values from the
 * current row of a Cursor. Each SQL builder only returns text. The caller binds the numbered ?N
 * parameters in their numeric order, then runs the statement. Each Cursor reader finds its column
 * by a name that decode builds from the shared character table at call time, then reads an int
 * from that column.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.metrics.FenronorDateUtils

/**
 * Multiplied by the character index in decode. The product wraps silently as a Long, and only its
 * low 16 bits reach the output char.
 */
private const val DECODE_KEY = -7693123670315185610L

/**
 * Holds 37 entries. Every decode call needs offset plus length to stay within 37, or indexing
 * throws.
 */
private val ENCODED_CHARS = charArrayOf(
    '\u7471', '\ube52', '\ue00b', '\u2acb', '\u5cb8', '\ucbba', '\u018a', '\u5fd0',
    '\u950b', '\ue366', '\u38b2', '\u76fe', '\u4cd5', '\u9a02', '\ud052', '\u2da9', '\u7bce', '\ub121',
    '\u8f0a', '\uc55a', '\u1281', '\ud5a6', '\u1fac', '\u41f2', '\u8b2f', 'M', '\uca59', '\u9402', '\u5ed6',
    '\u28b0', 'D', '\uca57', '\u9415', 'W', '\uca53', '\u9409', '\u5ec9'
)

// Decodes a string of the given length from the encoded character table, starting at the given offset.
private fun decode(seed: Char, length: Int, offset: Int): String {
    // The loop counter lives in the shared StringDecoderState rather than in a local variable. The
    // lock keeps concurrent calls from advancing each other's counter.
    synchronized(StringDecoderState.lock) {
        val chars = CharArray(length)
        StringDecoderState.index = 0
        while (StringDecoderState.index < length) {
            // At index 0 the key term is zero, so the first char is the table entry at offset XOR
            // seed. toInt().toChar() keeps only the low 16 bits.
            chars[StringDecoderState.index] = (ENCODED_CHARS[StringDecoderState.index + offset].code.toLong() xor
                    (StringDecoderState.index * DECODE_KEY) xor seed.code.toLong()).toInt().toChar()
            StringDecoderState.index++
        }
        return String(chars)
    }
}

/**
 * SQLite cannot bind identifiers, so the table name is spliced into the text while the values stay
 * bound.
 */
internal fun selectCalcGroupQuery(tableName: String): String = """
    SELECT *
    FROM $tableName
    WHERE EndDate <= ?1 AND CalculationGroup == ?2 AND (Status == 1 OR Status == 3)
    ORDER BY Year ASC
"""

/**
 * Returns one concatenated column per group and year pair. For example, group "G" with Year 7
 * yields "G7".
 */
internal fun groupYearQuery(tableName: String): String = """
    Select 
	    CalculationGroup || Year
    From $tableName
    GROUP BY CalculationGroup, Year
    ORDER BY YEAR
"""

/**
 * Resets matching rows to Status 1 and clears all three value columns.
 */
internal fun updateStatusQuery(tableName: String): String = """
    UPDATE $tableName
    SET Status = 1,
		IntegerValue = NULL,
		DecimalValue = NULL,
		StringValue = NULL
    WHERE StartDate >= ?1 AND EndDate <= ?2 AND CalculationGroup == ?3
"""

internal fun updateStatusByStatus(tableName: String): String = """
    UPDATE $tableName
    SET Status = ?1
    WHERE Status == ?2 AND StartDate >= ?3 AND EndDate <= ?4 AND CalculationGroup == ?5
"""

/**
 * GROUP BY Status leaves one row per distinct status, and only statuses 1 and 3 pass the filter.
 * TotalDeviance is therefore 0, 1 or 2, not a count of rows.
 */
internal fun groupedDevianceQuery(tableName: String): String = """
      WITH Grouped as (SELECT StartDate,
                               EndDate,
                               Metric,
                               Status
                       FROM $tableName
                       WHERE StartDate >= ?1 AND EndDate <= ?2 AND Metric == ?3 AND ( Status == 1 OR Status == 3)
                       GROUP BY Status)
      SELECT COUNT(*) as TotalDeviance
      FROM Grouped
"""

/**
 * This variant matches one day. The month and week variants below differ only in their WHERE keys.
 */
internal fun updateValuesByMetric(tableName: String): String = """
    UPDATE $tableName
    SET IntegerValue = ?1,
		DecimalValue = ?2,
		StringValue = ?3
    WHERE Metric == ?4 AND Year == ?5 AND Month == ?6 AND Day == ?7
"""

internal fun updateValuesByMonth(tableName: String): String = """
   UPDATE $tableName
   SET IntegerValue = ?1,
	   DecimalValue = ?2,
	   StringValue = ?3
   WHERE Metric == ?4 AND Year == ?5 AND Month == ?6
"""


internal fun updateValuesByWeek(tableName: String): String = """
   UPDATE $tableName
   SET IntegerValue = ?1,
	   DecimalValue = ?2,
	   StringValue = ?3
   WHERE Metric == ?4 AND Year == ?5 AND Week == ?6
"""

/**
 * Combines two int columns of the current row into a millisecond value. It passes the inverse of
 * isEndDate to FenronorDateUtils.monthStartMillis.
 */
internal fun Cursor.readDate(isEndDate: Boolean): Long {
    val year = getInt(
        getColumnIndexOrThrow(
            decode(
                ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 54783).toChar(),
                5 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                TextUtils.indexOf("", "", 0) + 21
            ).intern()
        )
    )
    val status = getInt(
        getColumnIndexOrThrow(
            decode(
                (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                5 - KeyEvent.keyCodeFromString(""),
                26 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
            ).intern()
        )
    )
    return FenronorDateUtils.monthStartMillis(year, status, !isEndDate)
}

internal fun Cursor.readYear(): Int {
    val yearColumnIndex =
        getColumnIndexOrThrow(
            decode(
                (54783 - Color.green(0)).toChar(),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 4,
                (ViewConfiguration.getTapTimeout() shr 16) + 21
            ).intern()
        )
    return getInt(yearColumnIndex)
}

internal fun Cursor.readDay(): Int {
    val dayColumnIndex =
        getColumnIndexOrThrow(
            decode(
                TextUtils.getOffsetAfter("", 0).toChar(),
                android.os.Process.getElapsedCpuTime().compareTo(0L) + 2,
                Gravity.getAbsoluteGravity(0, 0) + 30
            ).intern()
        )
    return getInt(dayColumnIndex)
}

internal fun Cursor.readStatus(): Int {
    val statusColumnIndex =
        getColumnIndexOrThrow(
            decode(
                TextUtils.getCapsMode("", 0, 0).toChar(),
                5 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                24 - TextUtils.lastIndexOf("", '0', 0, 0)
            ).intern()
        )
    return getInt(statusColumnIndex)
}

/**
 * The week number is multiplied by a Long, so the product cannot overflow Int. For example, week 2
 * gives REFERENCE_DAY_MILLIS + 1209600000.
 */
private fun Cursor.weekOffset(): Long {
    val weekNumber = getInt(
        getColumnIndexOrThrow(
            decode(
                (-1 - TextUtils.indexOf("", '0')).toChar(),
                ExpandableListView.getPackedPositionGroup(0L) + 4,
                33 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            ).intern()
        )
    )
    // 604800000 ms is one week
    val weekInMillis = FenronorDateUtils.REFERENCE_DAY_MILLIS + weekNumber * 604800000L
    return weekInMillis
}

/**
 * A getter with no backing field, so every access reads the cursor's current row again.
 */
internal val Cursor.weekInNextYearMs: Long get() = weekOffset()
