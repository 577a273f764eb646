/*
 * Declares the operations a campaign store must provide: reading campaigns, their directory and
 * script, service campaign ids, a set of pending ids, cache eviction, and removal of one or all
 * campaigns.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Campaign

internal interface CampaignStorage {
    fun getCampaignIds() : Set<String>
    fun getCampaign(id: String) : Campaign?
    fun getCampaignDirectory(id: String) : String
    fun getServiceCampaignIds(id: String) : Set<String>
    fun readScript(campaign: Campaign) : String?
    fun evictFromCache(id: String)
    fun setPendingIds(ids: Set<String>)
    fun getPendingIds() : Set<String>
    fun removeCampaign(id: String)
    fun clearCampaigns()
}
