/*
 * Builds the DiffUtil.ItemCallback used by the paged adapter, which compares items only through
 * the model's own isSameItem and isSameContent checks.
 */
@file:JvmName("DiffUtilsAdapterKt")

package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

internal fun <DATA : DiffUtilsModel<DATA>> provideComparator() = object : DiffUtil.ItemCallback<DATA>() {
    override fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem.isSameItem(newItem)
    }

    override fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean {
        return oldItem.isSameContent(newItem)
    }

}
