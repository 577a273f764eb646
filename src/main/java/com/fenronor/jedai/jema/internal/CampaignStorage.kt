package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Campaign

/**
 * Stores campaigns by id. getCampaign may return null for an id that has no stored campaign.
 */
internal interface CampaignStorage {
    fun getCampaignIds() : Set<String>
    fun getCampaign(id: String) : Campaign?
    fun getCampaignState(id: String) : String
    fun getCampaignTags(id: String) : Set<String>
    fun serializeCampaign(campaign: Campaign) : String?
    fun addCampaign(id: String)
    fun setCampaignIds(ids: Set<String>)
    fun getPendingIds() : Set<String>
    fun removeCampaign(id: String)
    fun clearCampaigns()
}
