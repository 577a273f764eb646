package com.fenronor.jedai.debugging.jema_debug.ui.logs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.LogLine
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.DiffUtilsPagedAdapter

/**
 * Shows the paged lines of a campaign log, one text row per line.
 */
class LogsAdapter : DiffUtilsPagedAdapter<LogLine, LogsAdapter.DataRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.log_line_item, parent, false)
        return DataRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        // Placeholders are off, so a row is only bound once its line is loaded.
        holder.bind(getItem(position))
    }

    class DataRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(uiModel: LogLine?) {
            itemView.findViewById<AppCompatTextView>(R.id.log_line_text).text = uiModel?.text
        }
    }
}
