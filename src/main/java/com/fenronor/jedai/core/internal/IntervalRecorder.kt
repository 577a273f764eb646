/*
 * Records named time intervals and per-key counters in FileStorage as JSON. Each call reads the
 * stored JSON, changes it in memory and writes the whole document back. startInterval appends an
 * open entry and endInterval closes the newest entry for the same key, or adds one that starts at
 * the day's beginning if none exists. Both methods store a marker string under the key itself and
 * bump that interval's counter. Every read tolerates missing or malformed JSON by starting from an
 * empty map or list.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.debug_report.IntervalData
import com.fenronor.jedai.core.debug_report.IntervalDataList
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class IntervalRecorder @Inject constructor(
    private val storage: FileStorage,
    private val systemTime: SystemTime
) : FileUtils {

    override fun incrementCounter(key: String) {
        val counts = runCatching { Json.decodeFromString<Map<String, Int>>(storage.readCounts()).toMutableMap() }
            .getOrNull() ?: mutableMapOf()
        // Adds one to an existing count or starts at 1 for a new key; for example, {"a":2} with
        // key "a" becomes {"a":3}.
        val next = counts[key] ?.inc() ?: 1
        counts[key] = next
        storage.write(StorageKeys.countsKey, Json.encodeToString(counts))
    }

    override fun startInterval(key: String) {
        // The stored value under the key is compared with the same marker written on the last line
        // of this method, so a repeat call for a key that already carries the marker makes no
        // change.
        if (storage.lookup(key) == decode("", 1)) return
        val intervals = runCatching {
            Json.decodeFromString<IntervalDataList>(storage.readIntervals()).intervals.toMutableList()
        }.getOrElse { ArrayList() }
        // End and duration stay 0 until endInterval rewrites this entry.
        intervals.add(IntervalData(key, systemTime.currentTimeMillis(), 0L, 0L))
        storage.write(StorageKeys.intervalsKey, Json.encodeToString(IntervalDataList(intervals)))
        storage.write(key, decode("", 1))
        incrementCounter(CounterKeys.forInterval(key))
    }

    override fun endInterval(key: String) {
        // Uses the same marker check as startInterval and rewrites the marker at the end.
        if (storage.lookup(key) == decode("", 1)) return
        val intervals = runCatching {
            Json.decodeFromString<IntervalDataList>(storage.readIntervals()).intervals.toMutableList()
        }.getOrElse { ArrayList() }
        
        // Only the newest entry for the key is closed, so earlier entries with the same key keep
        // their values.
        val last = intervals.lastOrNull { it.key == key }
        if (last != null) {
            // The closed entry is removed and re-added, so it moves to the end of the list; for
            // example, a start of 1000 and a current time of 4000 give an end of 4000 and a
            // duration of 3000.
            intervals.remove(last)
            intervals.add(IntervalData(key, last.start, systemTime.currentTimeMillis(), systemTime.currentTimeMillis() - last.start))
        } else {
            // With no entry to close, the interval is taken to run from the beginning of the
            // current day to now, and the counter is bumped here because startInterval never
            // counted it.
            intervals.add(IntervalData(key, FenronorDateUtils.getDayBegin(systemTime.currentTimeMillis()), systemTime.currentTimeMillis(), systemTime.currentTimeMillis() - FenronorDateUtils
                .getDayBegin(systemTime.currentTimeMillis())))
            incrementCounter(CounterKeys.forInterval(key))
        }
        storage.write(StorageKeys.intervalsKey, Json.encodeToString(IntervalDataList(intervals)))
        storage.write(key, decode("", 1))
    }

    private companion object {
        private const val STRING_KEY = -4971692590202363185L

        // The first four decoded chars are a seed; each following char is xored with the seed and the key.
        private fun decode(source: String?, variant: Int): String {
            val chars = source?.toCharArray()
            // The shared index and offset in XorCipherState are mutated during the loop, so the
            // lock keeps concurrent decodes from overwriting each other's position.
            return synchronized(XorCipherState.lock) {
                val decoded = XorCipherState.prepare(STRING_KEY, chars, variant)
                XorCipherState.index = 4
                while (XorCipherState.index < decoded.size) {
                    XorCipherState.offset = XorCipherState.index - 4
                    // The result is truncated to Int and then to Char, so only the low 16 bits of
                    // the combined value survive.
                    decoded[XorCipherState.index] = ((decoded[XorCipherState.index].code xor decoded[XorCipherState.index % 4].code).toLong()
                            xor (XorCipherState.offset * STRING_KEY)).toInt().toChar()
                    XorCipherState.index++
                }
                // The four seed chars are dropped from the returned string.
                String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
