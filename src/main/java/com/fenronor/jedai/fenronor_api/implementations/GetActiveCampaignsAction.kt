/*
 * Exposes JedAIJema's active campaigns as a no-argument function. The loaded map is returned as
 * is, and no JedAI instance is checked.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.JedAIJema

internal object GetActiveCampaignsAction : () -> Map<String, CampaignModel> {
    override operator fun invoke(): Map<String, CampaignModel> = JedAIJema.loadActiveCampaigns()
}

internal fun getActiveCampaignsOperation(): () -> Map<String, CampaignModel> = GetActiveCampaignsAction
