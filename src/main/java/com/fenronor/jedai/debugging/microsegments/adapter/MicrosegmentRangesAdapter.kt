/*
 * Renders one microsegment's ranges as rows of a title and a value, with the row background picked
 * by the model's background flag. onBindViewHolder compares each row with the row before it and
 * tells bind whether the row starts a new run of that flag. Clicks report this adapter's name
 * together with the row model.
 */
package com.fenronor.jedai.debugging.microsegments.adapter

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsAdapter
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel

class MicrosegmentRangesAdapter(private val name: String) : DiffUtilsAdapter<MicrosegmentRangeUiModel, MicrosegmentRangesAdapter.DataRecyclerViewHolder>() {

    var onItemClicked: ((String, MicrosegmentRangeUiModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val view = (LayoutInflater.from(parent.context).inflate(R.layout.microsegment_option_item, parent, false))
        // The colour is fixed per view type (flag true gives 16, false gives 17) at creation, and
        // RecyclerView reuses a holder only for the same type, so a row never keeps the other
        // flag's background.
        val bgColor = view.bgColor(viewType)
        view.findViewById<AppCompatTextView>(R.id.range_title).setBackgroundColor(bgColor)
        view.findViewById<AppCompatTextView>(R.id.range_value).setBackgroundColor(bgColor)
        return DataRecyclerViewHolder(view, name, onItemClicked)
    }


    override fun getItemViewType(position: Int): Int =
        if (data[position].background) 16
        else 17

    class DataRecyclerViewHolder(itemView: View, private val name: String, private val onItemClicked: ((String, MicrosegmentRangeUiModel) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

        fun bind(uiModel: MicrosegmentRangeUiModel, background: Boolean) {

            val nameText = SpannableString(uiModel.name)
            // A row that continues a run gets its name painted with the same bgColor used for its
            // own background, so only the first row of a run shows a readable name; the indices
            // keep the default colour.
            if (!background) {
                val color = itemView.bgColor(itemViewType)
                nameText.setSpan(ForegroundColorSpan(color), 0, nameText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Null or blank indices are dropped, each on its own: name "Age", index1 " ", index2
            // "2" gives "Age | 2".
            val idx1 = uiModel.index1
            val text = SpannableStringBuilder().append(
                nameText
            ).append(
                if (idx1?.isBlank() != false) "" else " | $idx1"
            ).append(
                uiModel.index2?.let {
                    if (it.isBlank()) ""
                    else " | $it"
                } ?: ""
            )

            itemView.findViewById<AppCompatTextView>(R.id.range_title).text = text
            itemView.findViewById<AppCompatTextView>(R.id.range_value).text = uiModel.value

            onItemClicked?.let {
                itemView.setOnClickListener {
                    onItemClicked.invoke(name, uiModel)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        var background = false
        // Position 0 has no previous row, so it always starts a run; flags [true, true, false]
        // give background true, false, true.
        data.getOrNull(position - 1)?.let { uiModel ->
            background = uiModel.background != data[position].background
        } ?: run {
            background = true
        }
        holder.bind(data[position], background)
    }
}
