/*
 * Pairs a section title with the InfoModel rows shown under it.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class CampaignInfoModel(
    val title: String,
    val data: List<InfoModel>
)
