/*
 * Finds up to ten personal POIs lying within 100 metres of a location, nearest first. The
 * candidate list comes from PersonalPoiManager using the configured algorithm type id, then each
 * POI's distance is computed, sorted ascending and truncated. setConfig must run before any
 * lookup.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.util.Pair
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger
import javax.inject.Inject

/**
 * Locates the closest [Poi]s within a fixed radius of a given location.
 *
 * The configuration must be set via [setConfig] before any lookup.
 */
class PoiLocator @Inject constructor(
    private val personalPoiManager: PersonalPoiManager,
) : PoiProvider {

    /**
     * Reading this before setConfig throws UninitializedPropertyAccessException.
     */
    private lateinit var config: PoiAlgorithmType3Config

    init {
        JedAILogger.getLogger(PoiLocator::class.java)
    }

    fun setConfig(config: PoiProviderConfig) {
        // Any config that is not PoiAlgorithmType3Config fails here with ClassCastException.
        this.config = config as PoiAlgorithmType3Config
    }

    /**
     * Yields null when the event has no location or it does not convert.
     */
    override fun getPois(event: VisitEvent): List<Poi>? =
        event
            .location
            ?.toLocation()
            ?.let { getPois(it) }

    /**
     * Example: POIs at 30, 150 and 80 metres give a result of the 30 m POI followed by the 80 m
     * POI.
     */
    override fun getPois(location: Location): List<Poi>? =
        location
            .let(::nearbyPois)
            .withDistance(location)
            .sortedBy { it.second }
            .take(MAX_POIS)
            .map { it.first }

    private fun nearbyPois(location: Location): List<Poi> = personalPoiManager.getPersonalPoiList(
        location,
        config.algorithmType.algorithmTypeId.toString(),
    ) ?: emptyList()

    private fun List<Poi>.withDistance(location: Location) = mapNotNull { poi ->
        val poiLocation = Location("")
        poiLocation.setLatitude(poi.latitude)
        poiLocation.setLongitude(poi.longitude)
        location
            .distanceTo(poiLocation)
            .takeIf { it < MAX_DISTANCE_METERS }
            ?.let { distance -> Pair(poi, distance) }
    }

    override fun reset() = Unit

    private companion object {
        const val MAX_DISTANCE_METERS = 100f
        const val MAX_POIS = 10
    }
}
