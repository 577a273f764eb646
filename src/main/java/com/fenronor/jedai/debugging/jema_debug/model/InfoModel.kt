/*
 * A labelled text value with optional rule extra info. Identity is the id alone, while content
 * equality compares every field through data-class equals.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.RuleExtraInfoModel

data class InfoModel(
    val id: String,
    val value: String,
    val extraInfo: RuleExtraInfoModel? = null
) : DiffUtilsModel<InfoModel> {
    override fun isSameItem(newModel: InfoModel): Boolean {
        return id == newModel.id
    }

    override fun isSameContent(newModel: InfoModel): Boolean {
        return this == newModel
    }
}
