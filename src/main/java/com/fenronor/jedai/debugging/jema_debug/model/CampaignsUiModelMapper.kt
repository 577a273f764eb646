/*
 * Adapts the secondary CampaignsUiModel constructor to the Mapper interface, one campaign per
 * call.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel

class CampaignsUiModelMapper : Mapper<CampaignModel, CampaignsUiModel> {
    override fun mapFrom(source: CampaignModel): CampaignsUiModel {
        return CampaignsUiModel(source)
    }
}
