/*
 * Logs a geofence event and hands it to the wrapper's lambda manager, replaying it as though it
 * had just occurred.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.geofence.GeofenceEvent

internal class GeofenceEventSimulator(private val processor: JemaWrapper, private val event: GeofenceEvent) {
    suspend fun simulate() {
        processor.logger.info { "About to simulate heartbeat event: $event" }
        processor.lambdaManager.onGeofenceEvent(event)
    }
}
