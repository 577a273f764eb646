/*
 * Lists editable rows, each with a label built from the model's two index strings and a text field
 * holding its value, and reports every edit to afterTextChanged along with that row's model. On
 * each bind the holder swaps its text watcher, so a recycled row reports edits only for the model
 * it currently shows.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel

class EditStatAdapter : DiffUtilsAdapter<MicrosegmentRangeUiModel, EditStatAdapter.DataRecyclerViewHolder>() {

    /**
     * Read at each bind, so setting it later affects only rows bound afterwards; when it is null,
     * fields stay editable but no edit is reported.
     */
    var afterTextChanged : ((MicrosegmentRangeUiModel, Editable) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder =
        DataRecyclerViewHolder((LayoutInflater.from(parent.context).inflate(R.layout.edit_stat_item, parent, false)))

    class DataRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Remembers the watcher this holder attached so the next bind can detach it.
        private var textWatcher: TextWatcher? = null
        fun bind(uiModel: MicrosegmentRangeUiModel, afterTextChanged : ((MicrosegmentRangeUiModel, Editable) -> Unit)?) {
            // index2 is only shown after index1: index1 "A" and index2 "B" give "A| B", while an
            // empty index1 leaves the label empty whatever index2 holds.
            itemView.findViewById<AppCompatTextView>(R.id.label).text =
                if (uiModel.index1.isNullOrEmpty()) ""
                else (uiModel.index1 +
                        (if (uiModel.index2.isNullOrEmpty()) "" else "| ${uiModel.index2}"))
            // The previous row's watcher must be detached first, or the setText below would report
            // the new value against the old model.
            textWatcher?.let { itemView.findViewById<AppCompatEditText>(R.id.value).removeTextChangedListener(it) }
            textWatcher = null
            itemView.findViewById<AppCompatEditText>(R.id.value).setText(uiModel.value)
            // The watcher is added after setText, so loading the value does not count as an edit;
            // it captures this bind's model.
            afterTextChanged?.let {
                textWatcher = object : TextWatcher {

                    override fun afterTextChanged(s: Editable) {
                        it(uiModel, s)
                    }

                    override fun beforeTextChanged(
                        s: CharSequence, start: Int,
                        count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                }
                itemView.findViewById<AppCompatEditText>(R.id.value).addTextChangedListener(textWatcher)
            }

        }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) =
        holder.bind(data[position], afterTextChanged)
}
