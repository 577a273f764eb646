/*
 * Turns stored per-day commute records into one summary entry for each day plus one overall
 * summary entry. query runs a single raw SQL query and hands the cursor to toEntries. toEntries
 * picks one numeric field per row according to the stats type and groups the values by the integer
 * key in column 1. summarize then reduces each group with filteredMedian. The companion's two
 * decoders build the query text, the field delimiter, the overall entry's label and the warning
 * text at run time, and each decoder locks its own shared state object.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

/**
 * Registered as a singleton, so every injection point shares this instance and its logger.
 */
@Singleton
internal class StatsRepository @Inject constructor(
    private val database: DatabaseApi
) : StatsSource {

    private val logger = JedAILogger.getLogger(StatsRepository::class.java)

    /**
     * The two header lists add only their sizes to the query. Their contents are not read here. A
     * null result from rawQuery is logged and becomes an empty list.
     */
    override fun query(
        type: Stats.Type,
        firstHeaders: StatsHeaders,
        secondHeaders: StatsHeaders
    ): List<StatsEntry> =
        database.rawQuery(
            decodeBlocks(intArrayOf(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 160).intern(),
            arrayOf(
                firstHeaders.size.toString(),
                secondHeaders.size.toString(),
                StatsMetricProperty.metric(type).propertyName,
            )
        ) { cursor -> cursor.toEntries(type) } ?: warnEmpty()

    /**
     * Builds one entry per key in first-seen order and then appends a single overall entry. With a
     * non-null cursor the list therefore always has at least that last element.
     */
    private fun Cursor.toEntries(type: Stats.Type): List<StatsEntry> {
        val result = mutableListOf<StatsEntry>()
        val values = mutableMapOf<Int, MutableList<Int>>()
        val allValues = mutableListOf<Int>()
        iterate {
            // Column 0 holds delimited fields. Index i of the split result belongs to the i-th
            // type handled below.
            val data = this@toEntries.getString(0).split(
                decodeDeltas(
                    TextUtils.indexOf("", '0', 0, 0) + 1613730909,
                    12 - AndroidCharacter.getMirror('0').code,
                    (-109 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(),
                    440335342 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 103).toShort()
                ).intern()
            )
            val timestamp = this@toEntries.getInt(1)
            // Rows that share a key add to the same list, so repeated keys merge instead of
            // overwriting.
            val minutes = values.getOrPut(timestamp) { mutableListOf() }
            // Only six types are handled, and any other type throws IllegalStateException. A field
            // that is missing or not numeric throws while converting.
            when (type) {
                Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK -> minutes += data[0].toInt()
                Stats.Type.USUALLY_LEAVE_HOME_TO_WORK -> minutes += data[1].toInt()
                Stats.Type.USUALLY_ENTER_WORK -> minutes += data[2].toInt()
                Stats.Type.USUALLY_LEAVE_WORK -> minutes += data[3].toInt()
                Stats.Type.HOME_TO_WORK_COMMUTE_TIME -> minutes += data[4].toInt()
                Stats.Type.WORK_TO_HOME_COMMUTE_TIME -> minutes += data[5].toInt()
                else -> error("Unexpected stats type: $type")
            }
        }
        // mutableMapOf keeps insertion order, so the entries follow the cursor's row order by
        // first appearance.
        values.entries.forEach {
            allValues.addAll(it.value)
            result += StatsEntry(
                timestamp = FenronorDateUtils.toDate(it.key),
                summary = summarize(type, it.value)
            )
        }
        // The overall entry uses every collected value across all keys, not the per-key medians.
        result += StatsEntry(
            timestamp = decodeBlocks(intArrayOf(), View.MeasureSpec.getMode(0) + 3).intern(),
            summary = summarize(type, allValues)
        )
        return result
    }

    /**
     * The unit is left null and stdDev is fixed at 0.0. toInt truncates, so a median of 2.5 gives
     * 2.
     */
    private fun summarize(type: Stats.Type, values: List<Int>): StatsSummary =
        StatsSummary(
            metric = type,
            unit = null,
            stdDev = 0.0,
            value = filteredMedian(values).toInt()
        )

    /**
     * Keeps the values within 2.8 mean absolute deviations of the mean and then takes their
     * median. For [10,10,10,10,10,100] the mean is 25, the deviation is (5×15+75)/6=25 and the
     * margin is 70. That keeps 10..95 and drops 100, so the result is 10. Empty input gives 0.0.
     */
    private fun filteredMedian(values: List<Int>): Double {
        if (values.isEmpty())
            return 0.0
        val factor = 2.8
        val average = mean(values)
        // This is a mean absolute deviation, not a standard deviation. When all values are equal
        // it is 0, and the equal values are still kept because the range is inclusive.
        val deviation = values.sumOf { abs(it - average) } / values.size
        val margin = factor * deviation
        return values.filter { it.toDouble() in (average - margin)..(average + margin) }
            .median()
    }

    /**
     * For an even size it averages the two middle sorted values, so [4,1,3,2] gives (2+3)/2=2.5.
     * For an odd size it takes the single middle value.
     */
    private fun List<Int>.median(): Double {
        val size = this.size
        if (size == 0)
            return 0.0
        val sorted = this.sorted()
        if (size % 2 == 0)
            return (sorted[(size - 1) / 2] + sorted[size / 2]) / 2.0
        return sorted[size / 2].toDouble()
    }

    private fun mean(values: List<Int>): Double {
        if (values.isEmpty())
            return 0.0
        return values.sum().toDouble() / values.size
    }

    /**
     * Reached only when rawQuery returns null. It does not throw.
     */
    private fun warnEmpty(): List<StatsEntry> {
        logger.warning(decodeBlocks(intArrayOf(), 46 - ExpandableListView.getPackedPositionChild(0L)).intern())
        return emptyList()
    }

    private companion object {

        /**
         * Cloned on every decodeBlocks call, so permuting the keys never changes this array.
         */
        private val blockKeys = intArrayOf()

        /**
         * decodeDeltas reads deltaBytes whenever it is non-null and reads deltaShorts only
         * otherwise.
         */
        private val deltaShorts: ShortArray? = null
        private val deltaBytes: ByteArray? = byteArrayOf()
        private const val deltaStart = -1613730892
        private const val deltaOffset = -440335298
        private const val deltaBase = 35

        // Deciphers a string stored as pairs of 32-bit blocks.
        private fun decodeBlocks(data: IntArray, length: Int): String =
            synchronized(BlockCipherState.lock) {
                // The lock serializes callers because index, left and right live in the shared
                // BlockCipherState.
                val block = CharArray(4)
                val output = CharArray(data.size shl 1)
                // A fresh copy for each call, so each string starts from the same key order.
                val keys = blockKeys.clone()
                BlockCipherState.index = 0
                while (BlockCipherState.index < data.size) {
                    // Each pair of ints gives four 16-bit chars. These are packed back into the
                    // 32-bit halves left and right.
                    block[0] = (data[BlockCipherState.index] shr 16).toChar()
                    block[1] = data[BlockCipherState.index].toChar()
                    block[2] = (data[BlockCipherState.index + 1] shr 16).toChar()
                    block[3] = data[BlockCipherState.index + 1].toChar()
                    BlockCipherState.left = (block[0].code shl 16) + block[1].code
                    BlockCipherState.right = (block[2].code shl 16) + block[3].code
                    BlockCipherState.permuteKeys(keys)
                    // Sixteen rounds. Each XORs left with a round key, mixes round(left) into
                    // right and then swaps the halves.
                    for (step in 0 until 16) {
                        BlockCipherState.left = BlockCipherState.left xor keys[step]
                        BlockCipherState.right =
                            BlockCipherState.round(BlockCipherState.left) xor BlockCipherState.right
                        val swap = BlockCipherState.left
                        BlockCipherState.left = BlockCipherState.right
                        BlockCipherState.right = swap
                    }
                    // Undoes the last round's swap and applies the two final keys, 16 and 17.
                    val swap = BlockCipherState.left
                    BlockCipherState.left = BlockCipherState.right
                    BlockCipherState.right = swap xor keys[16]
                    BlockCipherState.left = BlockCipherState.left xor keys[17]
                    block[0] = (BlockCipherState.left ushr 16).toChar()
                    block[1] = BlockCipherState.left.toChar()
                    block[2] = (BlockCipherState.right ushr 16).toChar()
                    block[3] = BlockCipherState.right.toChar()
                    BlockCipherState.permuteKeys(keys)
                    output[BlockCipherState.index shl 1] = block[0]
                    output[(BlockCipherState.index shl 1) + 1] = block[1]
                    output[(BlockCipherState.index shl 1) + 2] = block[2]
                    output[(BlockCipherState.index shl 1) + 3] = block[3]
                    BlockCipherState.index += 2
                }
                // The output holds two chars per input int. length chooses how many of them form
                // the result.
                String(output, 0, length)
            }

        // Deciphers a string stored as running character deltas.
        private fun decodeDeltas(start: Int, count: Int, mask: Byte, first: Int, shift: Short): String =
            synchronized(DeltaCipherState.lock) {
                val builder = StringBuilder()
                // When count+deltaBase is -1, the real length is read from the table instead.
                // lengthStored then moves the start index one slot further.
                var length = count + deltaBase
                val lengthStored = if (length == -1) 1 else 0
                if (lengthStored != 0) {
                    length = if (deltaBytes != null) {
                        (deltaBytes[deltaStart + start] + deltaBase).toByte().toInt()
                    } else {
                        (deltaShorts!![deltaStart + start] + deltaBase).toShort().toInt()
                    }
                }
                if (length > 0) {
                    // The table is read backwards, starting from the slot for the last char.
                    DeltaCipherState.index = start + length - 2 + deltaStart + lengthStored
                    DeltaCipherState.mask = mask.toInt()
                    // The first char comes from first directly. The table supplies only the
                    // following length-1 chars.
                    DeltaCipherState.current = (first + deltaOffset).toChar()
                    builder.append(DeltaCipherState.current)
                    DeltaCipherState.previous = DeltaCipherState.current
                    DeltaCipherState.counter = 1
                    while (DeltaCipherState.counter < length) {
                        // Each char is the previous char plus a delta. The delta is the table
                        // value plus shift, truncated to the table's width and XORed with mask.
                        DeltaCipherState.current = if (deltaBytes != null) {
                            val value = deltaBytes[DeltaCipherState.index--]
                            (DeltaCipherState.previous.code +
                                ((value + shift).toByte().toInt() xor DeltaCipherState.mask)).toChar()
                        } else {
                            val value = deltaShorts!![DeltaCipherState.index--]
                            (DeltaCipherState.previous.code +
                                ((value + shift).toShort().toInt() xor DeltaCipherState.mask)).toChar()
                        }
                        builder.append(DeltaCipherState.current)
                        DeltaCipherState.previous = DeltaCipherState.current
                        // A length of zero or less skips the loop and gives an empty string.
                        DeltaCipherState.counter++
                    }
                }
                builder.toString()
            }
    }
}
