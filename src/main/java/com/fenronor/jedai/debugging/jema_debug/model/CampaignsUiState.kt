/*
 * Holds the campaigns list screen's states: loading, or the mapped rows.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class CampaignsUiState {
    object Progress : CampaignsUiState()
    data class Campaigns(val data: List<CampaignsUiModel>) : CampaignsUiState()
}
