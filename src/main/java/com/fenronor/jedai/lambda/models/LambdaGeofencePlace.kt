/*
 * Serializable geofence model built from a possibly null GeofencePlace, with defaults filled in
 * for a missing name and radius.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.geofence.GeofencePlace
import kotlinx.serialization.Serializable

@Serializable
class LambdaGeofencePlace internal constructor(val name: String,
                                               val location: LambdaLocation?,
                                               val radius: Double,
                                               val poiType: String?,
                                               val brandId: String?,
                                               val brandName: String?) {
    companion object {
        fun createLambdaGeofence(place: GeofencePlace?): LambdaGeofencePlace {
            // With a null place the result is named "unknown location", has no location, a radius
            // of 50.0 and null POI and brand fields.
            return LambdaGeofencePlace(
                    place?.name ?: "unknown location",
                    place?.geofencePoint?.center?.let {
                        LambdaLocation.create(it.latitude, it.longitude)
                    },
                    place?.geofencePoint?.radius ?: 50.0,
                    place?.poiType,
                    place?.brandId,
                    place?.brandName
            )
        }
    }
}
