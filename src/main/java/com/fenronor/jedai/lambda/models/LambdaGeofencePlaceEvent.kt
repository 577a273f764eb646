package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.geofence.GeofenceEvent

class LambdaGeofencePlaceEvent internal constructor(
    val state: String,
    val source: String,
    val distance: Double,
    val currentLocation: LambdaLocation?,
    val place: LambdaGeofencePlace
) : LambdaJemaEvent {
    companion object {
        /**
         * Event type 4 is an entrance ("enter"), 8 an exit ("exit"). The current location is
         * null when the event has no point.
         */
        fun create(event: GeofenceEvent): LambdaGeofencePlaceEvent {
            return LambdaGeofencePlaceEvent(
                if (event.type == 4L) "enter" else "exit",
                event.source,
                event.distance,
                event.location?.let { LambdaLocation.create(it.latitude, it.longitude) },
                LambdaGeofencePlace.createLambdaGeofence(event.place)
            )
        }
    }
}
