/*
 * Holds a serializable latitude and longitude pair, which toJs renders as a JSON text for passing
 * on as a string.
 */
package com.fenronor.jedai.lambda.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LambdaLocation(val latitude: Double, val longitude: Double) {

    /**
     * Uses the default Json instance, so the output is compact JSON keyed by latitude and
     * longitude.
     */
    fun toJs(): String = Json.encodeToString(serializer(), this)

    companion object {
        fun create(latitude: Double, longitude: Double): LambdaLocation =
            LambdaLocation(latitude, longitude)
    }
}
