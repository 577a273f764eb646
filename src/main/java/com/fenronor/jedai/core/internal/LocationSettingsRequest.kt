/*
 * Clears stored local data and builds a one-day schedule from location records. The outer
 * companion's reset runs SQL statements from two queries and a fixed list against a given
 * database, then wipes a shared preferences file, decoding each query and name at call time
 * through decrypt. Builder implements JedAISchedule: it loads activity and place entries from the
 * injected LocationSettingsResult and splits the day into fixed-length slots. It turns each slot's
 * grouped entries into share-weighted cells plus one OtherCell for the rest, optionally joins
 * neighbouring equal cells, and returns them sorted by start time. Helper supplies the adjacency
 * test that merging relies on.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.fenronor.jedai.common.map
import com.fenronor.jedai.common.schedule.ActivityCell
import com.fenronor.jedai.common.schedule.Cell
import com.fenronor.jedai.common.schedule.JedAISchedule
import com.fenronor.jedai.common.schedule.OtherCell
import com.fenronor.jedai.common.schedule.PlaceCell
import com.fenronor.jedai.common.schedule.Schedule
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The constructor is private, so INSTANCE is the only object; all behaviour sits in the companion
 * and the nested Builder.
 */
class LocationSettingsRequest private constructor() {

    companion object {
        /**
         * Subtracted from every character read out of the lookup table in decrypt.
         */
        private const val BASE_OFFSET = 76
        /**
         * Every decrypt call here passes this as shift; on the byte path it is added to each byte
         * before the table lookup.
         */
        private const val KEY_SHIFT = 127
        /**
         * Tested first in decrypt, so while it is true the byte path returns and the later paths
         * are not reached.
         */
        private val decodeFromBytes = true
        private val decodeFromChars = true
        /**
         * Lookup table indexed by shifted byte or code values in decrypt.
         */
        private val alphabet = charArrayOf()

        @JvmField
        val INSTANCE = LocationSettingsRequest()

        private val logger =
            JedAILogger.getLogger(LocationSettingsRequest::class.java)

        /** Runs the stored cleanup statements on [db] and clears the shared preferences. */
        @JvmStatic
        fun reset(db: SQLiteDatabase, context: Context) {
            // The steps run in this order inside one try, so a failure in an earlier batch skips
            // every later batch and the preference wipe.
            try {
                runFilteredStatements(db)
                runQueriedStatements(db)
                runStaticStatements(db)
                clearPreferences(context)
            } catch (e: Throwable) {
                // Any Throwable, including errors from execSQL, is logged and swallowed, so
                // callers cannot tell whether the reset finished.
                logger.error(e, decrypt(null, null, "", KEY_SHIFT))
            }
        }

        /**
         * Same as the last step of reset, but callable alone; apply() updates the in-memory
         * preferences at once and writes to disk in the background.
         */
        @JvmStatic
        fun clearPreferences(context: Context) {
            context.getSharedPreferences(
                decrypt(null, null, "", KEY_SHIFT),
                Context.MODE_PRIVATE
            ).edit().clear().apply()
        }

        // Executes the statements returned by the query, skipping those that contain either encoded fragment.
        private fun runFilteredStatements(db: SQLiteDatabase) {
            // A null cursor becomes an empty list through orEmpty, so nothing runs; all strings
            // are collected first, so use closes the cursor before any statement executes.
            db.rawQuery(decrypt(null, null, "", KEY_SHIFT), emptyArray<String>())
                ?.use { cursor -> cursor.map { it.getString(0) } }
                .orEmpty()
                .filter {
                    // A statement is dropped if it contains either of two decoded fragments; the
                    // rest run one by one in query order.
                    !it.contains(decrypt(null, null, "", KEY_SHIFT)) &&
                        !it.contains(decrypt(null, null, "", KEY_SHIFT))
                }
                .forEach { db.execSQL(it) }
        }

        /**
         * Like runFilteredStatements but without filtering: every string read from the query
         * result is executed.
         */
        private fun runQueriedStatements(db: SQLiteDatabase) {
            db.rawQuery(decrypt(null, null, "", KEY_SHIFT), emptyArray<String>())
                ?.use { cursor -> cursor.map { it.getString(0) } }
                .orEmpty()
                .forEach { db.execSQL(it) }
        }

        private fun runStaticStatements(db: SQLiteDatabase) {
            // Runs each statement from getMaxWaitTime.getVersion() in iteration order; an
            // exception stops the loop and propagates to reset.
            for (statement in getMaxWaitTime.getVersion()) {
                db.execSQL(statement)
            }
        }

        // Decodes an obfuscated string by looking each code up, in reverse order, in the alphabet table.
        private fun decrypt(chars: String?, codes: IntArray?, bytes: String?, shift: Int): String {
            // While decodeFromBytes is true only the byte path runs, so bytes must be non-null;
            // chars and codes matter only to the later paths.
            val encodedBytes = bytes?.toByteArray(charset(""))
            val encodedChars = chars?.toCharArray()
            // The loop index and length are kept in shared fields, not locals, so the whole decode
            // must stay inside this lock; two threads running it together would overwrite each
            // other's counters.
            synchronized(gd.setVersion) {
                val table = alphabet
                val offset = BASE_OFFSET
                if (decodeFromBytes) {
                    val decoded = CharArray(encodedBytes!!.size.also { gd.`PlaceV1$Manifest` = it })
                    gd.clearVersion = 0
                    while (gd.clearVersion < gd.`PlaceV1$Manifest`) {
                        // Output position i reads input position length-1-i, so the result comes
                        // out reversed: with three bytes, decoded[0] comes from the last byte.
                        // Each signed byte (-128..127) plus shift 127 gives an index 0..254, and
                        // offset is subtracted from the char found.
                        decoded[gd.clearVersion] =
                            table[encodedBytes[gd.`PlaceV1$Manifest` - 1 - gd.clearVersion] + shift] - offset
                        gd.clearVersion++
                    }
                    return String(decoded)
                }
                if (decodeFromChars) {
                    val decoded = CharArray(encodedChars!!.size.also { gd.`PlaceV1$Manifest` = it })
                    gd.clearVersion = 0
                    while (gd.clearVersion < gd.`PlaceV1$Manifest`) {
                        decoded[gd.clearVersion] =
                            table[encodedChars[gd.`PlaceV1$Manifest` - 1 - gd.clearVersion].code - shift] - offset
                        gd.clearVersion++
                    }
                    return String(decoded)
                }
                // Reached only when both flags are false; codes must then be non-null.
                val decoded = CharArray(codes!!.size.also { gd.`PlaceV1$Manifest` = it })
                gd.clearVersion = 0
                while (gd.clearVersion < gd.`PlaceV1$Manifest`) {
                    decoded[gd.clearVersion] =
                        table[codes[gd.`PlaceV1$Manifest` - 1 - gd.clearVersion] - shift] - offset
                    gd.clearVersion++
                }
                return String(decoded)
            }
        }
    }

    @Singleton
    open class Builder @Inject constructor(private val result: LocationSettingsResult) : JedAISchedule {

        override fun getSchedule(
            from: Int,
            to: Int,
            minShare: Int,
            shareStep: Int,
            slotMinutes: Int,
            merge: Boolean
        ): Schedule {
            // Slot length drives both the data period and the slot count: with slotMinutes 30,
            // loadEntries gets 1800 seconds and the day has 1440 / 30 = 48 slots. slotMinutes must
            // be positive, and any minutes left over when it does not divide 1440 get no slot.
            val slotLength = slotMinutes.toLong()
            val entries = loadEntries(TimeUnit.MINUTES.toSeconds(slotLength).toInt())
            // The requested days, used to filter each entry's own day list.
            val days = LocationSettingsResult.clearVersion(from, to)
            var cells = buildCells(
                entries,
                (TimeUnit.DAYS.toMinutes(1L) / slotLength).toInt(),
                slotMinutes,
                shareStep,
                days,
                minShare
            )
            // Merging runs before sorting, on cells still in slot order, which lets a run be
            // extended slot after slot.
            if (merge) {
                cells = mergeAdjacent(cells)
            }
            // The sort is stable, so cells with equal start times keep their slot order.
            Collections.sort(cells) { first, second -> first.startTime.compareTo(second.startTime) }
            return Schedule(cells)
        }

        private fun buildCells(
            entries: Map<String, List<LocationSettingsResult.getSize1>>,
            slotsPerDay: Int,
            slotMinutes: Int,
            shareStep: Int,
            days: List<Int>,
            minShare: Int
        ): MutableList<Cell> {
            // Each slot is handled independently; cells are appended in slot order, each slot's
            // kept cells first and its OtherCell last.
            val cells = ArrayList<Cell>()
            for (slot in 0 until slotsPerDay) {
                val group = groupForSlot(entries, slot, days, slotsPerDay)
                // Sum of all bucket counts in the slot, the denominator for each bucket's share.
                val total = totalCount(group)
                val start = slot * slotMinutes
                val end = start + slotMinutes
                val minorCells = ArrayList<Cell>()
                // Only shares of kept cells are added, so the share of an entry that toCell cannot
                // convert also falls into the remainder.
                var usedShare = 0
                for (bucket in group.buckets) {
                    val items = bucket.items
                    if (items.isNotEmpty()) {
                        // Example: counts 3 of total 7 give 42.857, truncated to 42, then with
                        // shareStep 5 to 40. A zero total gives NaN, which toInt turns into 0.
                        val share = shareOf(bucket, total, shareStep)
                        // A bucket is shown through its last matching entry, while its share
                        // counts all entries in it.
                        val cell = toCell(items[items.size - 1], start, end, share)
                        // Example with minShare 20: bucket shares 40, 30 and 10 keep two cells,
                        // usedShare becomes 70, and the 10-share cell becomes a child of the
                        // OtherCell.
                        if (share >= minShare) {
                            if (cell != null) {
                                usedShare += share
                                cells.add(cell)
                            }
                        } else if (cell != null) {
                            minorCells.add(cell)
                        }
                    }
                }
                // Shares below the threshold are collected into one remaining cell.
                val other = otherCell(100 - usedShare, minorCells, start, end)
                if (other != null) {
                    cells.add(other)
                }
            }
            return cells
        }

        private fun otherCell(share: Int, cells: List<Cell>, start: Int, end: Int): OtherCell? {
            // A remainder of zero or less yields no cell, so a fully covered slot contributes only
            // its kept cells.
            if (share > 0) {
                return OtherCell(decryptTitle("", 58309), start, end, share, cells)
            }
            return null
        }

        private fun toCell(entry: LocationSettingsResult.getSize1, start: Int, end: Int, share: Int): Cell? {
            // Manifest entries become activity cells and clearVersion entries become place cells;
            // any other subtype returns null and is left out of both the kept cells and the
            // OtherCell children.
            if (entry is LocationSettingsResult.Manifest) {
                return ActivityCell(entry.getVersion, start, end, share, entry.`PlaceV1$Manifest`)
            }
            if (entry is LocationSettingsResult.clearVersion) {
                return PlaceCell(
                    entry.`PlaceV1$Manifest`, entry.getVersion, entry.clearSize2, start, end, share,
                    entry.setSize1, entry.clearSize1
                )
            }
            return null
        }

        // Percentage of the slot total, rounded down to a multiple of the step.
        private fun shareOf(bucket: Bucket, total: Int, shareStep: Int): Int =
            (countOf(bucket) * 100.0 / total).toInt() / shareStep * shareStep

        /**
         * Empty input is returned as the same list; otherwise a new list is built.
         */
        private fun mergeAdjacent(cells: MutableList<Cell>): MutableList<Cell> {
            if (cells.isEmpty()) {
                return cells
            }
            val merged = ArrayList<Cell>()
            for (cell in cells) {
                // A match is extended in place by taking this cell's endTime, so the earlier cell
                // object is mutated and this one dropped. Example: A 0-30 share 40 then A 30-60
                // share 40 become A 0-60, which then also matches A 60-90.
                val index = Helper.indexOfMergeable(merged, cell)
                if (index != -1) {
                    val previous = merged[index]
                    previous.endTime = cell.endTime
                    merged[index] = previous
                } else {
                    merged.add(cell)
                }
            }
            return merged
        }

        /**
         * Sums the per-entry day counts from countInSlot, so an entry active on three requested
         * days counts three.
         */
        private fun countOf(bucket: Bucket): Int {
            var count = 0
            for (value in bucket.counts) {
                count += value
            }
            return count
        }

        private fun totalCount(group: SlotGroup): Int {
            var total = 0
            for (bucket in group.buckets) {
                total += countOf(bucket)
            }
            return total
        }

        private fun groupForSlot(
            entries: Map<String, List<LocationSettingsResult.getSize1>>,
            slot: Int,
            days: List<Int>,
            slotsPerDay: Int
        ): SlotGroup {
            // One bucket per entries key, holding only the entries that cover the slot; a key with
            // no covering entry adds no bucket.
            val buckets = ArrayList<Bucket>()
            for (value in entries.values) {
                val matching = ArrayList<LocationSettingsResult.getSize1>()
                for (entry in value) {
                    if (coversSlot(entry, slot, days, slotsPerDay)) {
                        matching.add(entry)
                    }
                }
                if (matching.isNotEmpty()) {
                    val counts = ArrayList<Int>()
                    for (entry in matching) {
                        // counts lines up with matching by index.
                        counts.add(countInSlot(entry, slot, days))
                    }
                    buckets.add(Bucket(matching, counts))
                }
            }
            return SlotGroup(buckets)
        }

        // Counts the requested days of the entry on which it is active during the slot.
        private fun countInSlot(entry: LocationSettingsResult.getSize1, slot: Int, days: List<Int>): Int {
            // The day list is read by position: its first element is the start day and its last
            // the end day.
            val entryDays = entry.clearVersion
            if (entryDays.isEmpty()) {
                return 0
            }
            val firstDay = entryDays[0]
            val lastDay = entryDays[entryDays.size - 1]
            var count = 0
            for (day in entryDays) {
                if (!days.contains(day)) {
                    continue
                }
                // Single-day entry: counts only if slot lies in entry.setVersion..entry.getSize1
                // inclusive.
                if (day == firstDay && day == lastDay) {
                    if (slot >= entry.setVersion && slot <= entry.getSize1) {
                        count++
                    }
                } else if (if (day == firstDay) slot >= entry.setVersion else day != lastDay || slot <= entry.getSize1) {
                    count++
                }
            }
            return count
        }

        /**
         * Uses the same day rules as countInSlot but builds explicit slot ranges, returning true
         * on the first requested day whose range holds slot.
         */
        private fun coversSlot(
            entry: LocationSettingsResult.getSize1,
            slot: Int,
            days: List<Int>,
            slotsPerDay: Int
        ): Boolean {
            val entryDays = entry.clearVersion
            if (entryDays.isEmpty()) {
                return false
            }
            val firstDay = entryDays[0]
            val lastDay = entryDays[entryDays.size - 1]
            for (day in entryDays) {
                if (!days.contains(day)) {
                    continue
                }
                var slots: List<Int> = ArrayList()
                if (day == firstDay && day == lastDay) {
                    if (slot >= entry.setVersion && slot <= entry.getSize1) {
                        slots = slotRange(entry.setVersion, entry.getSize1)
                    }
                } else if (day == firstDay) {
                    if (slot >= entry.setVersion) {
                        // The first day runs to slotsPerDay inclusive; with 48 slots and
                        // setVersion 46 that is 46, 47 and 48.
                        slots = slotRange(entry.setVersion, slotsPerDay)
                    }
                } else if (day == lastDay) {
                    if (slot <= entry.getSize1) {
                        // The last day's end is taken modulo slotsPerDay: with 48 slots, getSize1
                        // 50 gives slots 0..2.
                        slots = slotRange(0, entry.getSize1 % slotsPerDay)
                    }
                } else {
                    slots = slotRange(0, slotsPerDay)
                }
                if (slots.contains(slot)) {
                    return true
                }
            }
            return false
        }

        /**
         * Inclusive range; from greater than to gives an empty list.
         */
        private fun slotRange(from: Int, to: Int): List<Int> = (from..to).toList()

        private fun loadEntries(periodSeconds: Int): Map<String, List<LocationSettingsResult.getSize1>> {
            val entries = HashMap<String, List<LocationSettingsResult.getSize1>>()
            // Activities go under one fixed decoded key, and only if any exist.
            val activities = result.clearVersion(periodSeconds)
            if (activities.isNotEmpty()) {
                entries[decryptTitle("", 42943)] = activities
            }
            entries.putAll(groupPlaces(periodSeconds))
            return entries
        }

        private fun groupPlaces(periodSeconds: Int): Map<String, MutableList<LocationSettingsResult.clearVersion>> {
            val places = result.getSize1(periodSeconds)
            val groups = HashMap<String, MutableList<LocationSettingsResult.clearVersion>>()
            for (place in places) {
                // The key is the two fields joined with no separator; places with equal key
                // strings share a bucket, and getOrPut keeps their original order.
                val key = StringBuilder().append(place.`PlaceV1$Manifest`).append(place.getVersion).toString()
                groups.getOrPut(key) { ArrayList() }.add(place)
            }
            return groups
        }

        // Decodes an obfuscated string by XOR with the index-dependent key.
        private fun decryptTitle(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            // As in decrypt, the index and key live in shared fields, so the loop must stay inside
            // the lock.
            synchronized(fx.`PlaceV1$Manifest`) {
                fx.getSize1 = key
                val decoded = CharArray(chars.size)
                fx.setVersion = 0
                while (fx.setVersion < chars.size) {
                    // Each char code is XORed with index times key, then with TITLE_KEY as a Long,
                    // and toChar keeps only the low 16 bits; at index 0 the first XOR leaves the
                    // code unchanged.
                    decoded[fx.setVersion] =
                        ((chars[fx.setVersion].code xor fx.setVersion * fx.getSize1).toLong() xor TITLE_KEY)
                            .toInt().toChar()
                    fx.setVersion++
                }
                return String(decoded)
            }
        }

        /**
         * The buckets of one slot; in Bucket, items and counts are parallel lists.
         */
        private class SlotGroup(val buckets: List<Bucket>)

        private class Bucket(val items: List<LocationSettingsResult.getSize1>, val counts: List<Int>)

        open class Helper {
            @JvmField
            var entries: ConcurrentMap<String, add> = ConcurrentHashMap()

            @JvmField
            val config = `JedAISDKConfig$FenronorDefaultConfig$Companion`()

            companion object {
                @JvmField
                var instance: Helper? = null

                // Index of a cell with the same share and title that ends where the given cell starts, or -1.
                internal fun indexOfMergeable(cells: List<Cell>, cell: Cell): Int {
                    // Cells match when shares are equal, titles are equal or both null, and the
                    // candidate ends exactly where the cell starts; the first match's position is
                    // returned through indexOf.
                    for (candidate in cells) {
                        if (candidate.share == cell.share &&
                            (candidate.title == null && cell.title == null ||
                                candidate.title != null && candidate.title == cell.title) &&
                            candidate.endTime == cell.startTime
                        ) {
                            return cells.indexOf(candidate)
                        }
                    }
                    return -1
                }
            }
        }

        companion object {
            /**
             * XORed into every title character after the index-dependent step; only its low 16
             * bits affect the result.
             */
            private const val TITLE_KEY = -2970911693205848241L
        }
    }
}
