/*
 * Lists selectable options by name, highlights selected ones with a translucent primary
 * background, and reports clicks with the option and its position. Each holder captures the click
 * callback when it is created, so the callback must be set before rows are created.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel

class PoiTypesAdapter : DiffUtilsAdapter<SelectableOptionUiModel, PoiTypesAdapter.DataRecyclerViewHolder>() {

    var onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)? = null

    private val typeOdd = 16
    private val typeEven = 17

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder =
        DataRecyclerViewHolder(
            (LayoutInflater.from(parent.context).inflate(R.layout.timerange_item, parent, false)).apply {
                // bind replaces this creation-time colour, because it sets the background from the
                // selected flag every time.
                setBackgroundColor(context.resources.getColor(
                    if (viewType == typeEven) R.color.white
                    else R.color.microsegment_item_value_odd_bg_color                ))
            },
            onItemClicked
        )

    class DataRecyclerViewHolder(itemView: View, private val onItemClicked: ((SelectableOptionUiModel, Int) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
        fun bind(uiModel: SelectableOptionUiModel, position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.timerange_name).text = uiModel.name
            itemView.setBackgroundColor(
                (if (uiModel.selected) itemView.context.resources.getColor(R.color.primary_transparent) else itemView.context.resources.getColor(R.color.white))
            )
            // The listener is replaced on each bind and passes the position the row had when it
            // was bound.
            itemView.setOnClickListener {
                onItemClicked?.invoke(uiModel, position)
            }
        }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) =
        holder.bind(data[position], position)
}
