/*
 * Turns a VisitModels batch into a list of PlaceVisitModel, one per visit whose place has a
 * geofence point with a center, and drops every other visit. Coordinates come from that center,
 * and arrival and departure times are kept both raw and shifted by the current timezone offset
 * from SystemTime. Origin and confidence are read from the batch itself, so every result from one
 * batch shares them.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.core.common.SystemTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PlaceVisitMapper @Inject constructor(
    private val systemTime: SystemTime
) : Mapper {
    /**
     * Generic Mapper entry point: the input must be a VisitModels or the cast throws, and the
     * result is the list built by toPlaceVisits.
     */
    override fun mapFrom(from: Any): Any = toPlaceVisits(
        from as VisitModels
    )

    /**
     * Results keep the input order, and an empty batch, or one where no place has a geofence
     * center, gives an empty list.
     */
    fun toPlaceVisits(from: VisitModels): List<PlaceVisitModel> {
        val placeVisits = mutableListOf<PlaceVisitModel>()
        from.getVisits().forEach { visit ->
            visit.geofenceVisit.let { visitUnitedBackend ->
                visitUnitedBackend.getPlace().getGeofencePoint()?.let { geofencePoint ->
                    geofencePoint.getCenter()?.let { center ->
                        val centerPoint = Point(center)
                        val place = visitUnitedBackend.getPlace()
                        val rawArrivalTime = visitUnitedBackend.getArrivalTime()
                        val rawDepartureTime = visitUnitedBackend.getDepartureTime()
                        val visitLongitude = visitUnitedBackend.getLongitude()
                        val visitLatitude = visitUnitedBackend.getLatitude()
                        val visitLocation = VisitLocation(visitLatitude, visitLongitude)
                        // The offset is read separately for each time and added to it, so a raw
                        // arrival of 1000 with an offset of 3600 becomes 4600.
                        val arrivalTime = rawArrivalTime + systemTime.getCurrentTimezoneOffset()
                        val departureTime = rawDepartureTime + systemTime.getCurrentTimezoneOffset()
                        // Both the raw times and the timezone-adjusted times are passed on
                        val placeVisit = PlaceVisitModel(
                            rawArrivalTime,
                            arrivalTime,
                            rawDepartureTime,
                            departureTime,
                            centerPoint.latitude,
                            centerPoint.longitude,
                            place.getId(),
                            place.getName(),
                            place.getPoiType(),
                            place.getBrandId(),
                            place.getBrandName(),
                            from.getOrigin(),
                            from.getConfidence(),
                            visitLocation.toText()
                        )
                        placeVisits.add(placeVisit)
                    }
                }
            }
        }
        return placeVisits
    }
}
