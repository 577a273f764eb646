/*
 * Builds a CampaignModel from a ManifestCampaign, which carries less data. Only the identifier,
 * title, modification date and version come from the source. Every other field gets a fixed filler
 * value.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.PrerModel
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import javax.inject.Inject

// Placeholder for campaign fields that a manifest entry doesn't provide; used for display only.
const val fakeMapTag = "unknown"

class CampaignModelFakeMapper @Inject constructor() : Mapper<ManifestCampaign, CampaignModel> {
    override fun mapFrom(source: ManifestCampaign): CampaignModel {
        // The two fakeMapTag arguments use "unknown", and CampaignsUiModel marks a campaign
        // inactive when its startDate equals "unknown".
        return CampaignModel(
            source.identifier,
            source.title,
            fakeMapTag,
            fakeMapTag,
            emptyList(),
            source.modificationDate,
            source.version,
            PrerModel(null),
            0L,
            null,
            null
        )
    }
}
