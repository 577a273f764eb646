/*
 * Resolves points of interest for a visit event or a location. It serves them from a repository
 * cache first and otherwise queries at the centre of the location's geohash cell, then stores what
 * the query returns. Subclasses supply the repository, logger, codec, key derivation and the query
 * itself. findPois(Location) runs loadPois and then, only on a null result, snapToGeohash and
 * fetchPois. Both paths log through logFetch, whose labels and separators come from the two
 * companion decoders, which keep their loop state in shared holder objects guarded by locks.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.location.Location
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.geohash.GeoHash

/**
 * Looks up POIs for a location in the [PoiRepository], falling back to a query made at
 * the centre of the location's geohash cell, and logs every result.
 */
internal abstract class ActivityTransitionEvent : PoiProvider {
    abstract fun poiRepository(): PoiRepository

    abstract fun logger(): com.fenronor.jedai.core.logger.JedAILogger

    abstract fun geoCodec(): GeoCodec


    /**
     * Supplies the string that geoCodec encodes into the key fetchPois passes to queryPois.
     */
    protected abstract fun locationKey(location: Location): String

    /**
     * Returns null when the event has no location or LocationConverter yields none; otherwise
     * delegates to findPois(Location).
     */
    override fun findPois(event: VisitEvent): List<Poi>? =
        event.location?.let { LocationConverter.toLocation(it)?.let(::findPois) }

    /**
     * An empty list from the repository counts as a hit; only null triggers the query, which runs
     * against the snapped copy, so the stored entry is keyed by the cell centre rather than the
     * raw fix.
     */
    override fun findPois(location: Location): List<Poi>? {
        return loadPois(location) ?: fetchPois(snapToGeohash(location))
    }

    /**
     * Only the repository cache is cleared; nothing else in this class holds results.
     */
    override fun clearCache() {
        poiRepository().clearCache()
    }

    /**
     * Receives the encoded key produced in fetchPois; a null return is still logged and stored.
     */
    protected abstract fun queryPois(geohash: String): List<Poi>?

    private fun fetchPois(location: Location): List<Poi>? {
        // If the codec cannot encode the subclass key, the method returns null before querying,
        // logging or storing anything.
        val key = geoCodec().encode(locationKey(location)) ?: return null
        val pois = queryPois(key)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        logFetch(
            decodeShifted(
                "",
                View.combineMeasuredStates(0, 0) + 296,
                (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 4,
                true,
                6 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            ).intern(), pois, location
        )
        // The result is stored even when the query returned null, under the snapped location
        // passed in.
        poiRepository().storePois(pois, location)
        return pois
    }

    private fun loadPois(location: Location): List<Poi>? {
        val pois = poiRepository().findPois(location)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // The cache lookup is logged whether or not it found anything.
        logFetch(
            decodeShifted(
                "",
                Color.rgb(0, 0, 0) + 16777504,
                1 - ((Process.getThreadPriority(0) + 20) shr 6),
                false,
                (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 5
            ).intern(), pois, location
        )
        return pois
    }

    private fun logFetch(label: String, pois: List<Poi>?, location: Location) {
        // The message is built inside the lambda handed to finer, so the string work happens only
        // when that lambda is invoked.
        logger().finer {
            buildString {
                // A null list prints its size as "null". The geohash is recomputed from this
                // location at the repository's configured precision.
                append("Fetched $label ${pois?.size} items for [${location.latitude}${location.longitude}], " +
                    "geohash=${GeoHash.encodeHash(location.latitude, location.longitude, poiRepository().config().geoHashPrecision)}, identifier=${poiRepository().config().identifier}")
                // Per-item details are appended only for a non-empty list, with a decoded
                // separator before each item.
                if (!pois.isNullOrEmpty()) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    append(
                        decodeMixed(
                            "",
                            "",
                            -2065836508 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            "",
                            (38923 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                        ).intern()
                    )
                    for (poi in pois) {
                        append(
                            decodeMixed(
                                "",
                                "",
                                ViewConfiguration.getPressedStateDuration() shr 16,
                                "",
                                (62974 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                            ).intern()
                        )
                        append(poi.toString())
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of [location] with latitude/longitude replaced by the centre of its
     * geohash cell.
     */
    private fun snapToGeohash(location: Location): Location {
        // The value returned by clearVersion is decoded, and its latitude and longitude replace
        // the originals.
        val snapped = GeoHash.decodeHash(GeoHash.clearVersion(location.latitude, location.longitude))
        // The copy constructor keeps the other fields of the original fix, such as time and
        // accuracy; only the coordinates change.
        return Location(location).apply {
            latitude = snapped.lat
            longitude = snapped.lon
        }
    }

    private companion object {
        private const val SHIFT_KEY = 188
        private const val MIX_KEY = 0L
        private const val MIX_SALT = 0
        private const val MIX_MASK = '\u56af'

        /**
         * Decodes [text]: shifts each of the first [length] characters by [offset] minus a fixed key,
         * rotates the result by [rotation] places and optionally reverses it.
         */
        fun decodeShifted(text: String, offset: Int, rotation: Int, reverse: Boolean, length: Int): String {
            val source = text.toCharArray()
            // The index and current character live in ShiftCipherState, so the lock stops
            // concurrent calls from overwriting each other's loop position.
            synchronized(ShiftCipherState.lock) {
                var chars = CharArray(length)
                ShiftCipherState.index = 0
                while (ShiftCipherState.index < length) {
                    ShiftCipherState.current = source[ShiftCipherState.index]
                    // Char arithmetic wraps modulo 65536; for example 'A' (65) with offset 200
                    // becomes 65 + 200 - 188 = 77, which is 'M'.
                    chars[ShiftCipherState.index] = ShiftCipherState.current + offset
                    chars[ShiftCipherState.index] = chars[ShiftCipherState.index] - SHIFT_KEY
                    ShiftCipherState.index++
                }
                // Rotates left by rotation places, which must not exceed length: "abcde" with
                // rotation 2 copies "ab" to the tail and "cde" to the head, giving "cdeab".
                if (rotation > 0) {
                    ShiftCipherState.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length - ShiftCipherState.shift, ShiftCipherState.shift)
                    System.arraycopy(copy, ShiftCipherState.shift, chars, 0, length - ShiftCipherState.shift)
                }
                // Reversal runs after rotation, so the example above ends as "baedc".
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftCipherState.index = 0
                    while (ShiftCipherState.index < length) {
                        reversed[ShiftCipherState.index] = chars[length - ShiftCipherState.index - 1]
                        ShiftCipherState.index++
                    }
                    chars = reversed
                }
                return String(chars)
            }
        }

        /**
         * Decodes [data] with a keystream generated from [key] and [seed]; [mask] alters the first
         * key character and [offset] the third seed character.
         */
        fun decodeMixed(data: String, key: String, offset: Int, seed: String, mask: Char): String {
            val seedChars = seed.toCharArray()
            val keyChars = key.toCharArray()
            val dataChars = data.toCharArray()
            // The generator's loop index and scratch value are shared in MixCipherState, hence the
            // lock.
            synchronized(MixCipherState.lock) {
                // Working copies leave the caller's key and seed arrays untouched across calls.
                val state = keyChars.clone()
                val carry = seedChars.clone()
                state[0] = (mask.code xor state[0].code).toChar()
                carry[2] = carry[2] + offset
                val length = dataChars.size
                val result = CharArray(length)
                MixCipherState.index = 0
                while (MixCipherState.index < length) {
                    // Four slots are cycled: at index 0 next is 2 and last is 3, at index 1 next
                    // is 3 and last is 0, and so on.
                    val next = (MixCipherState.index + 2) % 4
                    val last = (MixCipherState.index + 3) % 4
                    MixCipherState.temp = ((state[MixCipherState.index % 4].code * 32718 + carry[next].code) % 65535).toChar()
                    // The carry is computed from state[last] before that slot is overwritten;
                    // swapping this line with the next would feed the new value into the carry.
                    carry[last] = ((state[last].code * 32718 + carry[next].code) / 65535).toChar()
                    state[last] = MixCipherState.temp
                    val position = MixCipherState.index
                    val encoded = dataChars[MixCipherState.index]
                    // Each output character is the freshly written state[last], XORed with the
                    // data character and the companion constants and truncated back to a Char.
                    result[position] = (state[last].code.toLong() xor encoded.code.toLong() xor MIX_KEY xor
                        MIX_SALT.toLong() xor MIX_MASK.code.toLong()).toInt().toChar()
                    MixCipherState.index++
                }
                return String(result)
            }
        }
    }
}
