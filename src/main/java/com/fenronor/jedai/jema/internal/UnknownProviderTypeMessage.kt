/*
 * Builds, only when invoked, a message naming a provider's unrecognised type and listing the
 * accepted Geojson and Poi providers.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.CampaignProvider

internal class UnknownProviderTypeMessage(private val provider: CampaignProvider):()-> String {
    override fun invoke() =
        "Unknown provider type ${provider.type}. Legal providers are ${CampaignProvider.ProviderGeoJsonSource.Geojson.value} and ${CampaignProvider.ProviderGeoJsonSource.Poi}"
}
