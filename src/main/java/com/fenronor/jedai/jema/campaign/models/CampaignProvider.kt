package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * A geofence provider of a rule: its type ("home", "work", "geojson", "poi" or "places") selects
 * which of the other fields are read. Every field but identifier and type may be missing.
 */
@Serializable
data class CampaignProvider(
    val identifier: String,
    val type: String,
    val name: String? = null,
    val source: String? = null,
    val radius: Int? = null,
    val distance: Int? = null,
    val defaultPlaceName: String? = null,
    val defaultPlaceType: String? = null,
    val defaultPlaceBrand: String? = null,
    val countries: List<String>? = null,
    val names: List<String>? = null,
    val types: List<String>? = null,
    val brands: List<String>? = null,
) {
    enum class ProviderGeoJsonSource(val value: String) {
        Geojson("geojson"),
        Poi("poi"),
        Places("places"),
    }
}
