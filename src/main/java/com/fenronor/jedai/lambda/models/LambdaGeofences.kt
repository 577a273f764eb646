/*
 * Serializable wrapper holding a list of LambdaGeofencePlace entries.
 */
package com.fenronor.jedai.lambda.models

import kotlinx.serialization.Serializable

@Serializable
class LambdaGeofences internal constructor(val geofences: List<LambdaGeofencePlace>) {
    companion object GeofencesCompanion
}
