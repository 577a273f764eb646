/*
 * Shows a campaign title and a vertical, divider-separated list of InfoModel rows through
 * StatusInfoAdapter, with an optional clear button. The layout is inflated in init, so the setters
 * and setModel/update, which find views by id, rely on construction having finished. setModel
 * fills both title and rows, while update replaces only the rows.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.CampaignInfoModel
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.StatusInfoAdapter

class JemaInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val statusAdapter = StatusInfoAdapter()
    /**
     * The clear button's click handler calls whatever is stored here, so a non-null value shows
     * the button and null hides it.
     */
    var onClearClicked: (() -> Unit)? = null
        set(value) {
            field = value
            if (value != null)
                findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).visibility = VISIBLE
            else
                findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).visibility = GONE

        }

    var onItemClicked: ((InfoModel) -> Unit)? = null
        set(value) {
            field = value
            // Only a non-null listener reaches the adapter; assigning null leaves the adapter's
            // current listener in place.
            if (value != null) {
                statusAdapter.onItemClicked = value
            }
        }

    init {
        View.inflate(context, R.layout.campaign_info_view_layout, this)
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = statusAdapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }

        findViewById<AppCompatTextView>(R.id.campaign_details_clear_btn).apply {
            setOnClickListener { onClearClicked?.invoke() }
        }

        // The property is still null at this point, so the adapter starts with no item listener
        // until the setter runs.
        statusAdapter.onItemClicked = onItemClicked
    }

    fun setModel(model: CampaignInfoModel) {
        findViewById<AppCompatTextView>(R.id.campaign_details_info_title).text = model.title
        statusAdapter.update(model.data)
    }

    fun update(data: List<InfoModel>) {
        statusAdapter.update(data)
    }
}
