/*
 * Holds a campaign's id and title plus its two titled info sections.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class CampaignDetailsUiModel(
    val id: String,
    val title: String,
    val stateModel: CampaignInfoModel,
    val simulateRules: CampaignInfoModel
)
