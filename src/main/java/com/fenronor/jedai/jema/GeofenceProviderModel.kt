/*
 * Describes a geofence provider; its POI type list can be changed later.
 */
package com.fenronor.jedai.jema

data class GeofenceProviderModel(
    val identifier: String,
    val type: String,
    var poiTypes: List<String>? = null
)
