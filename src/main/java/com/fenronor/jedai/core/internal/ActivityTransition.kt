/*
 * Finds personal points of interest near a location, either from a visit event or from a raw
 * Location, by asking the injected PersonalPoiManager for its home or work lists. getPoisForVisit
 * converts the visit's location and hands it to getPoisNear, which runs findPoisByKey once per key
 * and drops null results. Each lookup keeps the nearest POI under the distance limit. Keys are
 * built at run time by decode, which locks on shared StringCipher state. A nested factory builds
 * PersonalPoiFinder from an injected Provider.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import dagger.internal.Factory
import javax.inject.Inject
import javax.inject.Provider

class ActivityTransition @Inject constructor(
    private val manager: PersonalPoiManager
) : PoiSource {

    private val logger = JedAILogger.getLogger(ActivityTransition::class.java)

    override fun getPoisForVisit(visitEvent: VisitEvent): List<Poi>? {
        // Returns null rather than an empty list when the visit has no location or the mapper
        // cannot convert it, while getPoisNear itself never returns null.
        val point = visitEvent.location ?: return null
        val location = LocationMapper.toLocation(point) ?: return null
        return getPoisNear(location)
    }

    override fun getPoisNear(location: Location): List<Poi> {
        // Yields zero, one or two POIs, one per key that found a match, in call order, and the
        // list never holds null.
        return listOfNotNull(
            findPoisByKey(location, decode("", ViewConfiguration.getPressedStateDuration() shr 16).intern()),
            findPoisByKey(location, decode("", TextUtils.indexOf("", "", 0)).intern())
        )
    }

    private fun findPoisByKey(location: Location, key: String): Poi? {
        logger.finer { "About to obtain personal POIs with $key key for $location" }
        // A key that matches neither decoded string gets an empty list, which falls through to the
        // warning and returns null.
        val poiList: List<Poi>? = when (key) {
            decode("", SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).intern() -> manager.getHomePois()
            decode("", TextUtils.indexOf("", '0', 0) + 1).intern() -> manager.getWorkPois()
            else -> emptyList()
        }

        if (!poiList.isNullOrEmpty()) {
            logger.finer { "${poiList.size} POIs found with $key key for $location" }
            // Nearest POI within MAXIMUM_DISTANCE meters of the location
            var closest: Poi? = null
            // A single scratch Location is reused for every POI, with only latitude and longitude
            // overwritten, so no Location is created per entry.
            val poiLocation = Location("")
            var minDistance = Float.MAX_VALUE
            for (poi in poiList) {
                poiLocation.latitude = poi.latitude
                poiLocation.longitude = poi.longitude
                val distance = location.distanceTo(poiLocation)
                // Both comparisons are strict, so a POI exactly 100 m away is excluded and on a
                // tie the earlier POI wins. For example, distances 150, 80 and 40 pick the third
                // POI, while a list with only 150 gives null.
                if (distance < MAXIMUM_DISTANCE && distance < minDistance) {
                    closest = poi
                    minDistance = distance
                }
            }
            // closest can still be null here when every POI was 100 m or farther away, so the id
            // logs as null and null is returned without the warning.
            logger.finer { "${closest?.id} is the closest one to $location" }
            return closest
        }
        logger.warning { "No POIs found with $key key for $location" }
        return null
    }

    /**
     * Holds no resources of its own, so release does nothing.
     */
    override fun release() = Unit

    companion object {
        private const val MAXIMUM_DISTANCE: Float = 100.0f
        private const val DECODE_KEY: Long = -1380156911940338408L

        @JvmStatic
        fun configure(config: PoiProviderConfig) = Unit

        // Decodes an obfuscated string literal
        private fun decode(encoded: String?, offset: Int): String {
            val chars = encoded?.toCharArray()
            // The lock guards StringCipher's shared index and position fields, which the loop uses
            // as counters, so concurrent calls cannot interleave their updates.
            synchronized(StringCipher.lock) {
                val decoded = StringCipher.transform(DECODE_KEY, chars, offset)
                StringCipher.index = 4
                // The first four chars act as a mask. Each later char is XORed with the mask char
                // at index mod 4 and with its distance past the mask times DECODE_KEY, then
                // truncated to a char.
                while (StringCipher.index < decoded.size) {
                    StringCipher.position = StringCipher.index - 4
                    decoded[StringCipher.index] =
                        ((decoded[StringCipher.index].code xor decoded[StringCipher.index % 4].code).toLong() xor
                            (StringCipher.position * DECODE_KEY)).toInt().toChar()
                    StringCipher.index++
                }
                // The four mask chars are left out of the returned string.
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }

    class Builder private constructor(
        private val managerProvider: Provider<PersonalPoiManager>
    ) : Factory<PersonalPoiFinder> {

        /**
         * Takes a manager from the provider on every call, so each get builds a new finder.
         */
        override fun get(): PersonalPoiFinder {
            val manager = managerProvider.get()
            return PersonalPoiFinder(manager)
        }

        companion object {
            @JvmStatic
            fun create(provider: Provider<PersonalPoiManager>): Builder {
                return Builder(provider)
            }
        }
    }
}
