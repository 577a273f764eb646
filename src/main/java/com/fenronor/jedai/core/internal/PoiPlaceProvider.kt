/*
 * Supplies geofence places by passing setup, load and nearby lookups to a PoiSource and converting
 * each Poi it returns into a GeofencePlace. setup hands config.poiConfigs to the source.
 * findBetween makes no separate source query and reuses findNear at the midpoint of the two
 * points.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point

class PoiPlaceProvider(
    config: PoiPlaceProviderConfig,
    private val source: PoiSource
) : BasePlaceProvider<PoiPlaceProviderConfig>(config) {

    override fun setup() {
        source.setup(config.poiConfigs)
    }

    override fun load() {
        source.load()
    }

    /**
     * Results keep the order and count that the source returns.
     */
    override fun findNear(location: Location): List<GeofencePlace> {
        return toGeofencePlaces(source.findNear(location))
    }

    override fun findBetween(start: Point, end: Point): List<GeofencePlace> {
        // Looks up places around the midpoint of the two points
        return toGeofencePlaces(
            source.findNear(
                Location("").apply {
                    // Plain averaging of the coordinates: latitudes 10 and 20 give 15, and
                    // longitudes 30 and 40 give 35.
                    latitude = (start.latitude + end.latitude) / 2
                    longitude = (start.longitude + end.longitude) / 2
                }
            )
        )
    }

    companion object {

        /**
         * Maps one to one, so an empty list gives an empty list. A null name becomes an empty
         * string, and each point gets radius 0.0.
         */
        private fun toGeofencePlaces(pois: List<Poi>): List<GeofencePlace> {
            return pois.map { poi ->
                GeofencePlace(
                    poi.poiId,
                    poi.name ?: "",
                    GeofencePoint(
                        Point(poi.latitude, poi.longitude),
                        0.0
                    ),
                    poi.polygon,
                    poi.type,
                    poi.brandId,
                    poi.brandName
                )
            }
        }
    }
}
