/*
 * Log message built on demand that lists the geofence configs about to be added; the list is
 * turned into text only when the lambda runs.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig

class GeofencesLog(private val geofences: List<BasePlaceDetectorConfig>) :
    () -> String {
    override fun invoke(): String = "About to add the following geofences: $geofences"
}
