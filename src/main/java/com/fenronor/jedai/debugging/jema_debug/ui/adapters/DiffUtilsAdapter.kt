/*
 * Base adapter that keeps its own copy of the item list and applies each new list with a DiffUtil
 * diff instead of a full refresh. update computes the diff against the current list, replaces the
 * list, then sends the changes to the RecyclerView. Subclasses bind items from the protected data
 * list and may supply their own diff callback.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

abstract class DiffUtilsAdapter<DATA : DiffUtilsModel<DATA>, VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    protected val data: MutableList<DATA> = mutableListOf()

    override fun getItemCount(): Int {
        return data.size
    }

    open fun update(list: List<DATA>) {
        // The callback holds the live data list as its old list, so the diff must be computed
        // before updateData clears it; changes are sent only after data holds the new items, so
        // positions match.
        val diffResult = calculateDiffResult(list)
        updateData(list)
        diffResult.dispatchUpdatesTo(this)
    }

    private fun updateData(list: List<DATA>) {
        data.apply {
            clear()
            addAll(list)
        }
    }

    private fun calculateDiffResult(list: List<DATA>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(createDiffCallback(data, list))
    }

    protected open fun createDiffCallback(old: List<DATA>, new: List<DATA>): DiffUtil.Callback {
        return DiffUtilCallback(old, new)
    }
}
