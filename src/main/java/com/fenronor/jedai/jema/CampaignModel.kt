package com.fenronor.jedai.jema

import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.Notification
import com.fenronor.jedai.jema.campaign.models.Quotas

data class CampaignModel(
    val identifier: String,
    val title: String,
    val startDate: String,
    val endDate: String,
    val rules: List<RulesModel>,
    val modificationDate: String,
    val version: Int,
    val prer: PrerModel,
    val triggeredCount: Long,
    val assets: List<Asset>? = null,
    val notification: Notification? = null,
    val quotas: Quotas? = null,
    val serviceCampaigns: List<CampaignModel> = emptyList()
) {
    /**
     * Compares the text before the first underscore, so "abc_2" is a child of "abc". An identifier
     * without an underscore is not a child of any campaign.
     */
    fun isChildOf(parentIdentifier: String): Boolean {
        val underscoreIndex = identifier.indexOf("_")
        if (underscoreIndex < 0) return false
        val realIdentifier = identifier.substring(0, underscoreIndex)
        return realIdentifier == parentIdentifier
    }
}
