package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign

/**
 * Operations of the internal campaign engine.
 */
interface CampaignEngine {
    fun getCampaignMap(): HashMap<String, Campaign>
    fun getManifestCampaigns(): List<ManifestCampaign>
    fun getTriggeredCount(campaignId: String): Long
    fun getSupportedFeatures(): List<String>
    fun getHitCounts(campaignId: String): Map<String, Int>

    fun setEnabled(enabled: Boolean)
    fun start()
    fun stop(immediate: Boolean)
    /**
     * Returns Unit?, so callers can get null back. CampaignMapBuilder reads getTriggeredCount
     * once per map key.
     */
    fun setActive(active: Boolean): Unit?
}
