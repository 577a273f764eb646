/*
 * Holds one row of the campaigns list, built straight from a CampaignModel. It implements
 * DiffUtilsModel so list updates can tell a moved or changed row from a new one.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel

data class CampaignsUiModel(
    val id: String,
    val title: String,
    val version: Int,
    val modificationTime: String,
    val active: Boolean = true,
    var errorDescription: String = ""
) : DiffUtilsModel<CampaignsUiModel> {

    /**
     * active is true unless startDate is the literal "unknown". errorDescription keeps its empty
     * default.
     */
    constructor(campaignModel: CampaignModel) :
            this(
                campaignModel.identifier,
                campaignModel.title,
                campaignModel.version,
                campaignModel.modificationDate,
                campaignModel.startDate != "unknown"
            )

    /**
     * Rows count as the same item when their ids match, even if version or other fields differ.
     */
    override fun isSameItem(newModel: CampaignsUiModel): Boolean {
        return this.id == newModel.id
    }

    /**
     * The data-class equality compares every constructor field, including the mutable
     * errorDescription. So setting an error marks the row's content as changed.
     */
    override fun isSameContent(newModel: CampaignsUiModel): Boolean {
        return this == newModel
    }
}
