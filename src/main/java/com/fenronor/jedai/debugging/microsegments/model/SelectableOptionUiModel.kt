/*
 * Models a selectable time-range row whose name doubles as its TimeRange constant name. Identity
 * is compared by name, and content by name plus selection.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class SelectableOptionUiModel(
    val name: String,
    var selected: Boolean = false,
) : DiffUtilsModel<SelectableOptionUiModel> {

    constructor(timeRange: TimeRange): this(timeRange.name, false)

    /**
     * TimeRange.valueOf throws IllegalArgumentException when name matches no constant.
     */
    val timeRange
        get() = TimeRange.valueOf(name)

    override fun isSameItem(newModel: SelectableOptionUiModel) = name == newModel.name

    override fun isSameContent(newModel: SelectableOptionUiModel) =
        name == newModel.name && selected == newModel.selected
}
