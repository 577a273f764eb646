package com.fenronor.jedai.debugging.jema_debug.ui.logs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.LogLine

/**
 * The campaign log section of the details screen: a title, a clear button and the paged log
 * lines. Laid out like JemaInfoView.
 */
class JemaLogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val logsAdapter = LogsAdapter()

    var onClearClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // The clear button is shown only while a listener is set.
            findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).visibility =
                if (value != null) VISIBLE else GONE
        }

    init {
        View.inflate(context, R.layout.campaign_info_view_layout, this)
        findViewById<AppCompatTextView>(R.id.campaign_details_info_title).setText(R.string.debugging_logs_title)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = logsAdapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
        findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).setOnClickListener {
            onClearClicked?.invoke()
        }
    }

    fun update(logs: PagedList<LogLine>) {
        logsAdapter.submitList(logs)
    }
}
