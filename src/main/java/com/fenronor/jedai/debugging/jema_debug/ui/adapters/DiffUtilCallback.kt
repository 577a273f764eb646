package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

/**
 * Compares the old and new lists of DiffUtilsAdapter by the models' own identity and content
 * checks, like provideComparator does for the paged adapter.
 */
class DiffUtilCallback<DATA : DiffUtilsModel<DATA>>(
    private val old: List<DATA>,
    private val new: List<DATA>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition].isSameItem(new[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition].isSameContent(new[newItemPosition])
}
