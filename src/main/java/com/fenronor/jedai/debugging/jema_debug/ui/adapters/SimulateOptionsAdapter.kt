/*
 * Lists simulation options in a RecyclerView, with clickable rows for plain options and text
 * fields for ApplicationEvent items. getItemViewType returns 1 for ApplicationEvent and 0 for
 * anything else, and onCreateViewHolder inflates the matching layout. onBindViewHolder passes that
 * type on to the holder's bind. Text typed into a field is written straight into the bound
 * ApplicationEvent's value, and getAppEventParameters returns those same objects.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState

// View types: 0 is a clickable option, 1 is an editable application event parameter
class SimulateOptionsAdapter : DiffUtilsAdapter<SimulateOptionsState, SimulateOptionsAdapter.DataRecyclerViewHolder>() {
    /**
     * Each holder copies this value when it is created, so set it before the first layout for it
     * to reach every row.
     */
    var onItemClicked: ((SimulateOptionsState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        // Type 1 gets the layout with an edit field, and any other type gets the plain option
        // layout.
        val view = LayoutInflater
            .from(parent.context)
            .inflate(if (viewType == 1) R.layout.simulate_app_option_item
            else R.layout.simulate_option_item, parent, false)

        return DataRecyclerViewHolder(view, onItemClicked)
    }

    override fun getItemViewType(position: Int): Int {
        return if(data[position] is SimulateOptionsState.ApplicationEvent) 1 else 0
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        // The view type is worked out again here so the holder knows which views it has.
        holder.bind(data[position], getItemViewType(position))
    }

    /**
     * Returns a new list holding the same state objects, so any value that a text watcher has
     * written into them can be read here. The cast is unchecked, so the element types are not
     * checked at this point.
     */
    fun getAppEventParameters(): List<SimulateOptionsState.ApplicationEvent> = data.toList() as List<SimulateOptionsState.ApplicationEvent>

    class DataRecyclerViewHolder(
        itemView: View,
        private val onItemClicked: ((SimulateOptionsState) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        // Holds the watcher added in the last bind so that a rebind can remove it.
        private var textWatcher: TextWatcher? = null

        fun bind(uiModel: SimulateOptionsState, viewType: Int) {
            bindTitles(uiModel, viewType)
            bindHandlers(uiModel, viewType)
        }

        private fun bindTitles(uiModel: SimulateOptionsState, viewType: Int) {
            when (viewType) {
                0 ->
                    itemView.findViewById<AppCompatTextView>(R.id.simulate_option).text = uiModel.title
                1 -> {
                    // The old watcher must be removed before setText(null), or clearing the field
                    // would fire it and write an empty string into the previously bound item's
                    // value.
                    textWatcher?.let { itemView.findViewById<AppCompatEditText>(R.id.simulate_app_option).removeTextChangedListener(it) }
                    itemView.findViewById<AppCompatEditText>(R.id.simulate_app_option).setText(null)
                    // The field starts empty and uses the option title as its hint, so a recycled
                    // field never shows another item's text.
                    itemView.findViewById<AppCompatEditText>(R.id.simulate_app_option).hint = uiModel.title
                }
            }
        }

        private fun bindHandlers(uiModel: SimulateOptionsState, viewType: Int) {
            when (viewType) {
                0 ->
                    itemView.setOnClickListener { onItemClicked?.invoke(uiModel) }
                1 ->
                    itemView.findViewById<AppCompatEditText>(R.id.simulate_app_option).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            (uiModel as SimulateOptionsState.ApplicationEvent).value = s.toString()
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    }.also { textWatcher = it })
            }
        }
    }
}
