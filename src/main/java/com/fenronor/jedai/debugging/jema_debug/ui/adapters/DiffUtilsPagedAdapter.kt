/*
 * Paged-list base adapter whose item and content comparisons come from the model's own checks via
 * provideComparator.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

abstract class DiffUtilsPagedAdapter<DATA : DiffUtilsModel<DATA>, VH : RecyclerView.ViewHolder> :
    PagedListAdapter<DATA, VH>(provideComparator())
