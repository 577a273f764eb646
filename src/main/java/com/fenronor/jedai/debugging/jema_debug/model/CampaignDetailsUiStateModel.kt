/*
 * Holds the detail screen's states: loading, the campaign details, or the simulate options.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class CampaignDetailsUiStateModel {
    object Progress : CampaignDetailsUiStateModel()
    data class Details(val data: CampaignDetailsUiModel) : CampaignDetailsUiStateModel()
    data class Options(val data: SimulateOptionsModel) : CampaignDetailsUiStateModel()
}
