/*
 * Lists microsegments, each row showing its name, a nested list of its ranges and an optional edit
 * button. Every bind builds a new MicrosegmentRangesAdapter for the row and hands it
 * onRangeClicked, so range clicks reach this adapter's caller together with the microsegment name.
 * Each holder captures both callbacks when it is created, so they must be assigned before the list
 * creates its rows.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentUiModel

class MicrosegmentsAdapter : DiffUtilsAdapter<MicrosegmentUiModel, MicrosegmentsAdapter.DataRecyclerViewHolder>() {

    var onEditClicked: ((MicrosegmentUiModel) -> Unit)? = null
    var onRangeClicked: ((String, MicrosegmentRangeUiModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder = DataRecyclerViewHolder(
        (LayoutInflater.from(parent.context).inflate(R.layout.microsegment_item, parent, false)),
        onEditClicked,
        onRangeClicked
    )


    class DataRecyclerViewHolder(itemView: View,
                                 private val onEditClicked: ((MicrosegmentUiModel) -> Unit)?,
                                 private val onRangeClicked: ((String, MicrosegmentRangeUiModel) -> Unit)?
                                 ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(uiModel: MicrosegmentUiModel) {
            bindTitles(uiModel)

            // The edit button shows only when an edit callback exists and Stats.Type.getByName
            // finds the microsegment's name; otherwise it is hidden and keeps any earlier
            // listener.
            if (onEditClicked != null && Stats.Type.getByName(uiModel.name) != null) {
                itemView.findViewById<AppCompatTextView>(R.id.edit).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.edit).setOnClickListener {
                    onEditClicked.invoke(uiModel)
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.edit).visibility = View.GONE
            }
        }

        private fun bindTitles(uiModel: MicrosegmentUiModel) {

            itemView.findViewById<AppCompatTextView>(R.id.microsegment_item_title).text = uiModel.name

            // A fresh ranges adapter replaces the previous one on every bind; its callback is set
            // before it is attached, because its holders capture the callback when they are
            // created.
            MicrosegmentRangesAdapter(uiModel.name).apply rangesAdapter@{
                onItemClicked = onRangeClicked
                itemView.findViewById<RecyclerView>(R.id.rangeValueList).apply {
                    // Vertical scrolling is turned off in the nested list, which leaves scroll
                    // gestures to the outer list.
                    layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    // The label is needed because inside this apply, this refers to the
                    // RecyclerView, not the adapter.
                    adapter = this@rangesAdapter
                }
                update(uiModel.values)
            }
        }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) =
        holder.bind(data[position])
}
