/*
 * Shows selectable time ranges in a RecyclerView list and narrows the list with a name search.
 * update keeps a copy of the incoming list in fullData. The Filter builds its matches from that
 * copy and passes them to updateSearch, which changes only the shown data, so clearing the search
 * brings every item back. Row clicks go to onItemClicked with the model and its bound position.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel

class TimerangesAdapter : DiffUtilsAdapter<SelectableOptionUiModel, TimerangesAdapter.DataRecyclerViewHolder>(), Filterable {
    /**
     * Unfiltered list, copied again on each update. update must run before the filter is used, or
     * reading this lateinit field throws.
     */
    private lateinit var fullData: MutableList<SelectableOptionUiModel>
    private val typeOdd: Int = 0x0010
    private val typeEven: Int = 0x0011
    var onItemClicked: ((SelectableOptionUiModel, position: Int) -> Unit)? = null

    override fun update(list: List<SelectableOptionUiModel>) {
        super.update(list)
        // The copy is taken after super.update so it mirrors the new data. Filter results never
        // reach this line, so the full list stays intact.
        fullData = ArrayList(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.timerange_item, parent, false)
        // Sets a first background from viewType. bind then replaces it with the selection colour,
        // so this colour is overwritten once the row is bound.
        view.setBackgroundColor(view.context.resources.getColor(if(viewType == typeEven) R.color.white else R.color.microsegment_item_value_odd_bg_color))
        return DataRecyclerViewHolder(
            view,
            onItemClicked
        )
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position] as SelectableOptionUiModel, position)
    }

    class DataRecyclerViewHolder(
        itemView: View, private val onItemClicked: ((SelectableOptionUiModel, position: Int) -> Unit)?,
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: SelectableOptionUiModel, position: Int) {
            itemView.findViewById<AppCompatTextView>(R.id.timerange_name).apply {
                text = uiModel.name

            }
            itemView.setBackgroundColor(
                itemView.context.resources.getColor(
                    if (uiModel.selected) R.color.primary_transparent else R.color.white
                )
            )
            // position is captured when the row is bound. It is the index in the list currently
            // shown, which may be filtered.
            itemView.setOnClickListener {
                onItemClicked?.invoke(uiModel, position)
            }

        }
    }

    private fun updateSearch(list: MutableList<SelectableOptionUiModel>) {
        super.update(list)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * A null constraint becomes the text "null" through Kotlin's nullable toString, so
             * only an empty string returns fullData. Matching is a case-sensitive substring test:
             * "10" matches "10:00-12:00", but "am" does not match "AM".
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val searchText = constraint.toString()
                val list = if(searchText.isEmpty()) fullData else {
                    val newList = mutableListOf<SelectableOptionUiModel>()
                    for (option: SelectableOptionUiModel in fullData) {
                        if (option.name.contains(searchText)) {
                            newList.add(option)
                        }
                    }
                    newList
                }

                results.values = list
                results.count = list.size
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

                // Android calls this on the main thread after performFiltering. On an empty
                // search, the list passed here is fullData itself, not a copy.
                results?.let { updateSearch(it.values as MutableList<SelectableOptionUiModel>) }

            }

        }
    }


}
