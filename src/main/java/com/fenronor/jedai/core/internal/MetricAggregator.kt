/*
 * Builds one SQL aggregate query for a stats metric over a date window, runs it through the
 * database API and returns the single aggregated row as a one-element list, or null after logging
 * when nothing was counted. The aggregate prefix, the table-dependent trailing WHERE condition and
 * the logger name are produced at runtime by the two companion decoders. Those decoders keep their
 * loop counters in shared holder objects, so each one runs under that holder's lock. `aggregate`
 * is the only entry point and needs no prior setup.
 */
package com.fenronor.jedai.core.internal

import android.graphics.ImageFormat
import android.graphics.PointF
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import java.util.ArrayList

/**
 * `isSum` picks which of the two decoded aggregate prefixes is placed in the query, and `db`
 * executes the raw query and maps its cursor.
 */
internal class MetricAggregator(private val isSum: Boolean, private val db: DatabaseApi): Aggregator {

    /**
     * The logger name is decoded once for each instance, with its numeric arguments derived from
     * platform calls.
     */
    private val logger = JedAILogger.getLogger(
        decodeRotated("", 183 - TextUtils.getTrimmedLength(""), 63 - View.MeasureSpec.makeMeasureSpec(0, 0),
            false, TextUtils.indexOf("", '0', 0, 0) + 76).intern())

    /**
     * The `to` window only supplies the end bound. The result is null whenever the row callback
     * yields null.
     */
    override fun aggregate(type: Stats.Type, from: DateRange, to: DateRange): List<AggregateResult>? {
        val tableIsValid = StatsMetricProperty.of(type).table().isValid
        // The query appends `metric` and then ")" after this text, so both decoded branches must
        // end in an opening aggregate call for the SQL to parse.
        val aggregationType = if (!isSum) {
            val length = PointF.length(0.0f, 0.0f)
            decodeRotated("", TextUtils.lastIndexOf("", '0', 0, 0) + 166, TextUtils.indexOf("", '0', 0, 0) + 3,
                false, 3 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).intern()
        } else {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            decodeMixed("", "", View.MeasureSpec.makeMeasureSpec(0, 0) + 1491197471, "",
                ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 49380).toChar())
                .intern()
        }

        val metricProperty = StatsMetricProperty.of(type)
        val tableName = metricProperty.table().schema().tableName()
        val dataType = metricProperty.dataType()
        val metricName = metricProperty.metricName()
        // Both names read the same data-type value, so the aggregated column and the counted
        // column are always the same column.
        val metric = dataType.value
        val column = dataType.value

        // trailing condition of the WHERE clause depends on the table
        val valueCondition = if (tableIsValid) {
            // This text is appended directly after "AND", so each branch must decode to a complete
            // SQL condition.
            val length = PointF.length(0.0f, 0.0f)
            decodeMixed("", "", -1184930581 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), "",
                (-1 - ImageFormat.getBitsPerPixel(0)).toChar()).intern()
        } else {
            val scrollFriction = ViewConfiguration.getScrollFriction()
            decodeMixed("", "",
                1803790131 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), "",
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()).intern()
        }

        // The three "?" placeholders are bound by position. `arguments` must stay in the order
        // start date, end date and metric name.
        val aggregationQuery = ("SELECT " + aggregationType + metric
                + ") AS value, COUNT(" + column + ") FROM " + tableName
                + " WHERE StartDate >= ? AND EndDate <= ? AND Metric == ? AND " + valueCondition)
        // Bound as strings. The comparison in the query therefore follows how the table stores
        // StartDate and EndDate.
        val fromArgument = from.time.toString()
        val toArgument = to.time.toString()
        val arguments = arrayOf(fromArgument, toArgument, metricName)

        // Column 1 is the COUNT. A zero count means no rows matched and the aggregate would be
        // NULL, so that case is treated like an empty cursor and the callback returns null.
        val resultList = db.rawQuery(aggregationQuery, arguments) { cursor ->
            if (cursor.moveToFirst() && cursor.getInt(1) != 0) {
                val result = ResultRowBuilder(type)
                result.read(cursor)
                buildResults(result)
            } else {
                logger.warning("Can't calculate sum or avg. No data, metricType = " + dataType.value
                        + ", metricName = " + metricName + ", tableName = " + tableName
                        + ", startDate = " + fromArgument
                        + ", endDate = " + toArgument)
                null
            }
        }

        // A no-data result from the callback also lands here, so that case logs two warnings.
        if (resultList == null) {
            logger.warning("Error during aggregation " + aggregationType + " calculating for metricType = "
                    + dataType.value + ", metricName = " + metricName + ", tableName = " + tableName
                    + ", startDate = " + fromArgument
                    + ", endDate = " + toArgument)
        }

        return resultList

    }

    /**
     * The single row is wrapped with a null first argument, so callers always get either null or a
     * list of exactly one element.
     */
    private fun buildResults(result: ResultRowBuilder): List<AggregateResult> {
        val results: MutableList<AggregateResult> = ArrayList()
        results.add(AggregateResult(null, result))
        return results
    }

    companion object {
        private const val MIX_KEY = -8160396098224481331L
        private const val MIX_INT_KEY = 0
        private const val MIX_CHAR_KEY = '\u0000'
        /**
         * `decodeRotated` adds its `offset` to each character and then subtracts this constant.
         * For example, an offset of 100 gives a net shift of +16.
         */
        private const val CHAR_OFFSET = 84

        // Decodes an obfuscated literal by offsetting, rotating and optionally reversing its characters
        private fun decodeRotated(encoded: String, offset: Int, rotation: Int, reverse: Boolean, length: Int): String {
            val source = encoded.toCharArray()
            // `index`, `current` and `shift` live in a shared holder. Without the lock, concurrent
            // decodes would overwrite each other's counters.
            return synchronized(RotationCipherState.lock) {
                var chars = CharArray(length)
                RotationCipherState.index = 0
                while (RotationCipherState.index < length) {
                    RotationCipherState.current = source[RotationCipherState.index]
                    chars[RotationCipherState.index] = RotationCipherState.current + offset
                    chars[RotationCipherState.index] -= CHAR_OFFSET
                    RotationCipherState.index++
                }
                // This is a left rotation by `rotation` places. With length 5 and rotation 2,
                // "abcde" becomes "cdeab", and `rotation` must not exceed `length`.
                if (rotation > 0) {
                    RotationCipherState.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length - RotationCipherState.shift, RotationCipherState.shift)
                    System.arraycopy(copy, RotationCipherState.shift, chars, 0, length - RotationCipherState.shift)
                }
                // Reversal runs after rotation, so the two steps are applied in that fixed order.
                if (reverse) {
                    val reversed = CharArray(length)
                    RotationCipherState.index = 0
                    while (RotationCipherState.index < length) {
                        reversed[RotationCipherState.index] = chars[length - RotationCipherState.index - 1]
                        RotationCipherState.index++
                    }
                    chars = reversed
                }
                String(chars)
            }
        }

        // Decodes an obfuscated literal with a rolling state mixed into each character
        private fun decodeMixed(data: String, state: String, shift: Int, carry: String, mask: Char): String {
            // `state` and `carry` are indexed modulo 4, and `carry[2]` is written directly, so
            // both need at least four characters.
            val carryChars = carry.toCharArray()
            val stateChars = state.toCharArray()
            val dataChars = data.toCharArray()
            // The inputs are cloned inside the lock, so the caller's arrays stay unchanged and
            // only the shared `index` and `next` need guarding.
            return synchronized(MixCipherState.lock) {
                val rollingState = stateChars.clone()
                val rollingCarry = carryChars.clone()
                // `mask` and `shift` only seed the rolling arrays before the loop. They reach the
                // output solely through the values those arrays produce.
                rollingState[0] = (mask.code xor rollingState[0].code).toChar()
                rollingCarry[2] = rollingCarry[2] + shift
                val length = dataChars.size
                val decoded = CharArray(length)
                MixCipherState.index = 0
                while (MixCipherState.index < length) {
                    val carryIndex = (MixCipherState.index + 2) % 4
                    val stateIndex = (MixCipherState.index + 3) % 4
                    MixCipherState.next = ((rollingState[MixCipherState.index % 4].code * 32718
                            + rollingCarry[carryIndex].code) % 65535).toChar()
                    // This uses the old `rollingState[stateIndex]`. The next line overwrites that
                    // slot, so swapping the two lines would change every later character.
                    rollingCarry[stateIndex] = ((rollingState[stateIndex].code * 32718
                            + rollingCarry[carryIndex].code) / 65535).toChar()
                    rollingState[stateIndex] = MixCipherState.next
                    val position = MixCipherState.index
                    val encodedChar = dataChars[MixCipherState.index]
                    // Each output character is the new state value XORed with the input character
                    // and the key constants, then cut to 16 bits by `toInt().toChar()`.
                    decoded[position] = (rollingState[stateIndex].code.toLong() xor encodedChar.code.toLong()
                            xor MIX_KEY xor MIX_INT_KEY.toLong() xor MIX_CHAR_KEY.code.toLong()).toInt().toChar()
                    MixCipherState.index++
                }
                String(decoded)
            }
        }
    }
}
