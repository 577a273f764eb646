/*
 * Turns ride rows from a raw database query into a list of RideStat values. getStats runs the
 * query and readRecords splits each row's ride string into RideRecord objects, feeding each row's
 * year, day and week into a fresh RideFilter. The records are then grouped by their size key and
 * by merged vehicle-type keys. Every group passes through buildTrend, buildFrequency,
 * buildDuration and buildDistance, and their results are concatenated. The filter is instance
 * state that each getStats call resets and reads after the query, so calls on one instance must
 * not overlap. Query text, column names, separators and stat names are decoded at run time by
 * companion helpers that serialize on shared locks.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Queries the injected DatabaseApi and implements StatsSource through getStats; the filter is the
 * only state kept between calls.
 */
class RideStatsRepository @Inject constructor(
    private val database: DatabaseApi
) : StatsSource {

    /**
     * Replaced at the start of every getStats call and filled row by row in readRecords; reading
     * it before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var filter: RideFilter

    /**
     * The logger tag is decoded once, when the repository is constructed.
     */
    private val logger = JedAILogger.getLogger(
        decryptString("", ViewConfiguration.getTouchSlop() shr 8).intern()
    )

    override fun getStats(
        type: Stats.Type,
        daysToLook: ParamHeaders,
        daysToCompare: ParamHeaders
    ): List<RideStat> {
        val query = decryptBlocks(intArrayOf(), SystemClock.elapsedRealtime().compareTo(0L) + 311).intern()
        // Must be assigned before rawQuery runs, because the cursor callback calls filter.update
        // for every row.
        filter = RideFilter()
        // Positional query arguments: the two header sizes as strings, then the property name
        // mapped from the requested stat type.
        val args = arrayOf(
            daysToLook.size.toString(),
            daysToCompare.size.toString(),
            StatsMetricProperty[type].propertyName()
        )
        // A null result from rawQuery falls through to noRecords, which logs and yields an empty
        // list; every grouping below is then empty, so an empty stats list is returned.
        val records = database.rawQuery(query, args) { cursor ->
            readRecords(cursor)
        } ?: noRecords()

        val stats = arrayListOf<RideStat>()

        // Records are grouped by their size value, which labels each group's stats and is the
        // lookup key used in groupByType.
        records.groupBy { it.size }.also { records ->
            val weekCount = filter.weekCount()
            val dayCount = filter.dayCount()
            records.forEach { entry ->
                val size = entry.key
                val ridesDaysNum = entry.value
                // Each group contributes its trend, frequency, typical and total stats in that
                // order, all labelled with the group key.
                stats.addAll(
                    ridesDaysNum.buildTrend(
                        dayCount,
                        size
                    ) + ridesDaysNum.buildFrequency(
                        weekCount,
                        size
                    ) + ridesDaysNum.buildDuration(size) + ridesDaysNum.buildDistance(size)
                )
            }
            // Second pass: the same four builders run over the merged vehicle-type groups, so each
            // ride also counts toward every combination that includes its type.
            records.groupByType().forEach { entry ->
                val size = entry.key
                val ridesDaysNum = entry.value
                stats.addAll(
                    ridesDaysNum.buildTrend(
                        dayCount,
                        size
                    ) + ridesDaysNum.buildFrequency(
                        weekCount,
                        size
                    ) + ridesDaysNum.buildDuration(size) + ridesDaysNum.buildDistance(size)
                )
            }
        }
        return stats
    }

    private fun noRecords(): List<RideRecord> {
        logger.warning(decryptBlocks(intArrayOf(), 42 - (KeyEvent.getMaxKeyCode() shr 16)).intern())
        return emptyList()
    }

    // Builds the combined groups of two or three vehicle types, skipping the empty ones.
    private fun Map<String, List<RideRecord>>.groupByType(): Map<String, List<RideRecord>> {
        // These strings must match the size keys of the input map for the lookups below to find
        // records.
        val bikeType = ActivityInVehicleEvent.typeToString(4)
        val carType = ActivityInVehicleEvent.typeToString(8)
        val trainType = ActivityInVehicleEvent.typeToString(2)
        // A missing type becomes an empty list, so a combination is kept when any member has
        // records; with only bike rides, the bike-train, bike-car and bike-train-car keys appear
        // and train-car does not.
        val bike = this[bikeType] ?: emptyList()
        val car = this[carType] ?: emptyList()
        val train = this[trainType] ?: emptyList()
        // Each pair's first element is the same combined key passed to mergeGroup, so merged
        // records carry their map key as their name.
        return listOf(
            (bikeType + "" + trainType) to mergeGroup(bikeType + "" + trainType, bike + train),
            (trainType + "" + carType) to mergeGroup(trainType + "" + carType, train + car),
            (bikeType + "" + carType) to mergeGroup(bikeType + "" + carType, bike + car),
            (bikeType + "" + trainType + "" + carType) to mergeGroup(
                bikeType + "" + trainType + "" + carType,
                bike + train + car
            )
        ).filter { it.second.isNotEmpty() }.toMap()
    }

    private fun List<RideRecord>.buildTrend(
        dayCount: Int,
        key: String
    ): List<RideStat> {
        // With a positive dayCount the records are grouped per day; otherwise two zero-valued
        // placeholder stats are returned under a decoded name.
        if (dayCount > 0) {
            return buildGroup(key)
        }
        return buildPair(decryptString("", MotionEvent.axisFromString("") + 1).intern(), key)
    }

    private fun List<RideRecord>.buildFrequency(
        weekCount: Int,
        key: String
    ): List<RideStat> {
        // Mirrors buildTrend: a positive weekCount selects weekly groups, otherwise the
        // zero-valued placeholder pair is returned.
        if (weekCount > 0) {
            return buildWeeklyGroup(key)
        }
        return buildPair(
            decryptBlocks(
                intArrayOf(),
                6 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
            ).intern(),
            key
        )
    }

    private fun List<RideRecord>.buildGroup(key: String): List<RideStat> {
        // Only records whose year and day the filter contains are kept, then bucketed by RideDate
        // index, so entries from different rows of one day share a group.
        val days = this.filter { this@RideStatsRepository.filter.containsDay(it.year, it.day) }
            .groupBy { RideDate.of(it.year, it.day).index }
        return buildTypical(
            days,
            key,
            decryptString("", ViewConfiguration.getScrollBarSize() shr 8).intern()
        )
    }

    private fun List<RideRecord>.buildWeeklyGroup(key: String): List<RideStat> {
        // Keeps records whose week passes filter.containsWeek and buckets them by week number.
        val weeks = this.filter { this@RideStatsRepository.filter.containsWeek(it.week) }
            .groupBy { it.week }
        return buildTypical(
            weeks,
            key,
            decryptBlocks(intArrayOf(), View.resolveSizeAndState(0, 0, 0) + 6).intern()
        )
    }

    private fun List<RideRecord>.buildDuration(key: String): List<RideStat> {
        val result = mutableListOf<RideStat>()
        // With records present, typical per-record duration and distance are rounded to Int; with
        // none, two zero-valued stats are emitted so the list keeps the same length.
        if (isNotEmpty()) {
            // Int fields are widened to Double for typical and rounded back; a typical value of
            // 12.5 becomes 13, since roundToInt rounds halves up.
            val duration = typical(map { it.duration.toDouble() }).roundToInt()
            val distance = typical(map { it.distance.toDouble() }).roundToInt()
            val durationName = decryptBlocks(intArrayOf(), 4 - TextUtils.lastIndexOf("", '0')).intern()
            result.add(
                RideStat(key, durationName, StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, duration))
            )
            val distanceName = decryptBlocks(intArrayOf(), MotionEvent.axisFromString("") + 6).intern()
            result.add(
                RideStat(key, distanceName, StatValue(Stats.Type.RIDE_TYPICAL_DISTANCE, null, 0.0, distance))
            )
        } else {
            val durationName = decryptBlocks(intArrayOf(), (Process.myPid() shr 22) + 5).intern()
            result.add(
                RideStat(key, durationName, StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, 0))
            )
            val distanceName = decryptBlocks(intArrayOf(), TextUtils.indexOf("", '0', 0) + 6).intern()
            result.add(
                RideStat(key, distanceName, StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, 0))
            )
        }
        return result
    }

    private fun List<RideRecord>.buildDistance(key: String): List<RideStat> {
        val result = mutableListOf<RideStat>()
        // Plain totals over every record, for example durations 30 and 45 give 75; an empty list
        // sums to 0, so these three stats are emitted for every group.
        val duration = map { it.duration }.sum()
        val events = map { it.events }.sum()
        val distance = map { it.distance }.sum()
        result.add(RideStat(key, StatValue(Stats.Type.RIDE_DURATION, null, 0.0, duration)))
        result.add(RideStat(key, StatValue(Stats.Type.RIDE_EVENTS, null, 0.0, events)))
        result.add(RideStat(key, StatValue(Stats.Type.RIDE_DISTANCE, null, 0.0, distance)))
        return result
    }

    private fun readRecords(cursor: Cursor): List<RideRecord> {
        val records = mutableListOf<RideRecord>()
        // Each row is handled on its own: its year, day, week and hour columns are read by decoded
        // name, the filter is updated, and the ride string is split into entries.
        cursor.iterate { row ->
            val year = row.intColumn(
                decryptRowString("", SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).intern()
            )
            val day = row.intColumn(
                decryptRowString("", ViewConfiguration.getKeyRepeatDelay() shr 16).intern()
            )
            val week = row.intColumn(
                decryptRowString("", KeyEvent.getMaxKeyCode() shr 16).intern()
            )
            val maxVolume = AudioTrack.getMaxVolume()
            val hour = row.intColumn(
                decryptRowString(
                    "",
                    1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ).intern()
            )
            // The filter is updated for every row, even one whose ride string is null and so adds
            // no records.
            filter.update(year, day, week)

            // getColumnIndexOrThrow raises IllegalArgumentException when the column is missing,
            // which aborts the whole read.
            val rides = row.getString(
                row.getColumnIndexOrThrow(decryptRowString("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern())
            )
            if (rides != null) {
                val entries = rides.split(decryptRowString("", ViewConfiguration.getTapTimeout() shr 16).intern())
                if (entries.isNotEmpty()) {
                    // Every entry from one row shares that row's year, day, week and hour; only
                    // the parsed ActivityEntry differs.
                    records.addAll(entries.map { RideRecord(year, day, week, hour, parseEntry(it)) })
                }
            }
        }
        return records
    }

    /**
     * Reads a column by name as Int; a missing column throws instead of yielding a default.
     */
    private fun Cursor.intColumn(name: String): Int = getInt(
        getColumnIndexOrThrow(
            name
        )
    )

    companion object {
        // Key schedule for decryptBlocks; it is cloned per call and must hold at least 18 entries,
        // because indices 0 to 17 are read.
        private val cipherKeys = intArrayOf()
        // Running key for decryptString; each decoded character past the seed is XOR-ed with its
        // offset times this value.
        private const val xorKey = -7717951802229834012L
        // Used only by decryptRowString, which decodes the cursor column names and the ride-string
        // separator.
        private const val rowXorKey = -3650739199287036958L

        // Placeholder used when no days or weeks are available: both frequency stats carry 0.0 and
        // 0 under the given name.
        private fun buildPair(name: String, key: String): List<RideStat> = listOf(
            RideStat(key, name, StatValue(Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY, null, 0.0, 0)),
            RideStat(key, name, StatValue(Stats.Type.RIDE_TYPICAL_FREQUENCY, null, 0.0, 0))
        )

        // Sums every group, then turns the per-group totals into typical values.
        private fun buildTypical(
            groups: Map<Int, List<RideRecord>>,
            key: String,
            name: String
        ): List<RideStat> {
            // Each group becomes one RideTotals built from its record count and its summed events,
            // duration and distance, all widened to Double.
            val totals = groups.map { (group, records) ->
                group to RideTotals(
                    records.size.toDouble(),
                    records.map { it.events }.sum().toDouble(),
                    records.map { it.duration }.sum().toDouble(),
                    records.map { it.distance }.sum().toDouble()
                )
            }.toMap()
            val rideDays = mutableListOf<Double>()
            val rides = mutableListOf<Double>()
            val distances = mutableListOf<Double>()
            val durations = mutableListOf<Double>()
            // Totals are unzipped into parallel lists so each metric gets one typical value across
            // groups; three day groups give three numbers per list.
            for ((_, value) in totals) {
                rideDays.add(value.rideDays)
                rides.add(value.rides)
                distances.add(value.distance)
                durations.add(value.duration)
            }
            // Frequency stats carry their typical value in the Double slot, while distance and
            // duration are rounded into the Int slot.
            return listOf(
                RideStat(key, name, StatValue(Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY, null, typical(rideDays), 0)),
                RideStat(key, name, StatValue(Stats.Type.RIDE_TYPICAL_FREQUENCY, null, typical(rides), 0)),
                RideStat(
                    key,
                    name,
                    StatValue(Stats.Type.RIDE_TYPICAL_DISTANCE, null, 0.0, typical(distances).roundToInt())
                ),
                RideStat(
                    key,
                    name,
                    StatValue(Stats.Type.RIDE_TYPICAL_DURATION, null, 0.0, typical(durations).roundToInt())
                )
            )
        }

        // Joins the records of one ride into a single record carrying the given name.
        private fun mergeGroup(
            name: String,
            records: List<RideRecord>
        ): List<RideRecord> {
            // Records are keyed by year, day and hour, so rides of different types in one hour
            // collapse; a bike entry with 3 events and 200 distance plus a train entry with 2
            // events and 500 distance in that hour become one record with 5 events and 700
            // distance.
            return records.groupBy { ParamHeaders.keyOf(it.year, it.day, it.hour) }
                .map { (_, group) ->
                    if (group.isEmpty()) {
                        null
                    } else {
                        var events = 0
                        var distance = 0
                        var duration = 0
                        for (record in group) {
                            events += record.events
                            duration += record.duration
                            distance += record.distance
                        }
                        // Year, day and hour agree across the group because they form the key;
                        // week is taken from the first record.
                        RideRecord(
                            group[0].year,
                            group[0].day,
                            group[0].week,
                            group[0].hour,
                            name,
                            events,
                            distance,
                            duration
                        )
                    }
                }
                .filterNotNull()
        }

        private fun parseEntry(value: String): ActivityEntry {
            var first = 0
            // Splits into a name and a numbers part; an entry without the separator has no
            // parts[1] and throws IndexOutOfBoundsException.
            val parts = value.split(decryptString("", Color.red(0)).intern())
            val name = parts[0]
            val numbers = parts[1].split(decryptBlocks(intArrayOf(), 1 - Color.red(0)).intern())
            val second: Int
            val third: Int
            // Three or more numbers are parsed with toInt, which throws NumberFormatException on
            // non-numeric text; extra numbers are ignored, and fewer than three leave all three
            // fields at zero.
            if (numbers.size >= 3) {
                first = numbers[0].toInt()
                second = numbers[1].toInt()
                third = numbers[2].toInt()
            } else {
                third = 0
                second = 0
            }
            return ActivityEntry(name, first, second, third)
        }

        // Every typical stat goes through here: values pass StatsMath.filterValues first, then are
        // reduced by StatsMath.typicalValue.
        private fun typical(values: List<Double>): Double =
            StatsMath.typicalValue(StatsMath.filterValues(values))

        // Decodes a string stored as pairs of 32-bit blocks with a 16-round Feistel cipher.
        private fun decryptBlocks(encrypted: IntArray, length: Int): String {
            // The cipher's working fields live in BlockStringCipher and are shared, so the whole
            // decode holds its lock.
            synchronized(BlockStringCipher.lock) {
                val block = CharArray(4)
                // Each Int yields two 16-bit chars, so n ints give 2n chars; length trims the
                // result and must not exceed 2n.
                val output = CharArray(encrypted.size shl 1)
                // Working on a copy keeps cipherKeys unchanged across calls, whatever mixKeys does
                // to the array it receives.
                val keys = cipherKeys.clone()
                BlockStringCipher.index = 0
                // Ints are consumed two at a time as one 64-bit block, so the input size must be
                // even or the reads run past the end.
                while (BlockStringCipher.index < encrypted.size) {
                    block[0] = (encrypted[BlockStringCipher.index] shr 16).toChar()
                    block[1] = encrypted[BlockStringCipher.index].toChar()
                    block[2] = (encrypted[BlockStringCipher.index + 1] shr 16).toChar()
                    block[3] = encrypted[BlockStringCipher.index + 1].toChar()
                    // The high and low char halves are rejoined into the left and right 32-bit
                    // words.
                    BlockStringCipher.left = (block[0].code shl 16) + block[1].code
                    BlockStringCipher.right = (block[2].code shl 16) + block[3].code
                    BlockStringCipher.mixKeys(keys)
                    // Each of the 16 rounds XORs left with its round key, mixes feistel(left) into
                    // right, then swaps the halves.
                    for (round in 0 until 16) {
                        BlockStringCipher.left = BlockStringCipher.left xor keys[round]
                        BlockStringCipher.right = BlockStringCipher.feistel(BlockStringCipher.left) xor BlockStringCipher.right
                        val swap = BlockStringCipher.left
                        BlockStringCipher.left = BlockStringCipher.right
                        BlockStringCipher.right = swap
                    }
                    // This swap undoes the last round's swap before the halves are whitened with
                    // keys 16 and 17.
                    val swap = BlockStringCipher.left
                    BlockStringCipher.left = BlockStringCipher.right
                    BlockStringCipher.right = swap
                    BlockStringCipher.right = swap xor keys[16]
                    BlockStringCipher.left = BlockStringCipher.left xor keys[17]
                    // Unsigned shifts split each word back into two chars, high half first.
                    block[0] = (BlockStringCipher.left ushr 16).toChar()
                    block[1] = BlockStringCipher.left.toChar()
                    block[2] = (BlockStringCipher.right ushr 16).toChar()
                    block[3] = BlockStringCipher.right.toChar()
                    BlockStringCipher.mixKeys(keys)
                    output[BlockStringCipher.index shl 1] = block[0]
                    output[(BlockStringCipher.index shl 1) + 1] = block[1]
                    output[(BlockStringCipher.index shl 1) + 2] = block[2]
                    output[(BlockStringCipher.index shl 1) + 3] = block[3]
                    BlockStringCipher.index += 2
                }
                return String(output, 0, length)
            }
        }

        // Decodes a string whose characters are XOR-ed with a running key.
        private fun decryptString(encrypted: String?, length: Int): String {
            val chars = encrypted?.toCharArray()
            synchronized(CharXorCipher.lock) {
                // expand returns a buffer whose first four chars act as a seed; decoded text
                // starts at index 4.
                val buffer = CharXorCipher.expand(xorKey, chars, length)
                CharXorCipher.index = 4
                // Only chars from index 4 onward are rewritten, so buffer[index % 4] always reads
                // an unchanged seed char; index 6 is XOR-ed with seed char 2 and with 2 times
                // xorKey, truncated to 16 bits.
                while (CharXorCipher.index < buffer.size) {
                    CharXorCipher.offset = CharXorCipher.index - 4
                    buffer[CharXorCipher.index] = (buffer[CharXorCipher.index].code.toLong()
                            xor buffer[CharXorCipher.index % 4].code.toLong()
                            xor CharXorCipher.offset * xorKey).toInt().toChar()
                    CharXorCipher.index++
                }
                // The four seed chars are left out of the returned string.
                return String(buffer, 4, buffer.size - 4)
            }
        }

        // Same as decryptString, with the key used for the cursor row columns.
        private fun decryptRowString(encrypted: String?, length: Int): String {
            val chars = encrypted?.toCharArray()
            // The CharXorCipher lock also guards decryptString, so the two decoders never
            // interleave on the shared index and offset fields.
            synchronized(CharXorCipher.lock) {
                val buffer = CharXorCipher.expand(rowXorKey, chars, length)
                CharXorCipher.index = 4
                while (CharXorCipher.index < buffer.size) {
                    CharXorCipher.offset = CharXorCipher.index - 4
                    buffer[CharXorCipher.index] = (buffer[CharXorCipher.index].code.toLong()
                            xor buffer[CharXorCipher.index % 4].code.toLong()
                            xor CharXorCipher.offset * rowXorKey).toInt().toChar()
                    CharXorCipher.index++
                }
                return String(buffer, 4, buffer.size - 4)
            }
        }
    }
}
