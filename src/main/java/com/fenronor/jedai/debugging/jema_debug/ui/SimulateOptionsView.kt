/*
 * Rounded panel that lists simulate options from SimulateOptionsAdapter under a title and type,
 * with a cancel button and an optional OK button. update fills the title, type and rows from a
 * CampaignDetailsUiStateModel.Options. Both buttons empty the list, and the caller reads the
 * chosen application events through appEventParameters. The setters find buttons by id, so they
 * rely on the layout inflated in init.
 */
package com.fenronor.jedai.debugging.jema_debug.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.CampaignDetailsUiStateModel
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsState
import com.fenronor.jedai.debugging.jema_debug.ui.adapters.SimulateOptionsAdapter

class SimulateOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RoundedConstrainLayout(context, attrs) {

    private val recyclerAdapter = SimulateOptionsAdapter()
    var onCancelClicked: (() -> Unit)? = null
    /**
     * Non-null listeners go to the adapter; null keeps the adapter's previous one.
     */
    var onItemClick: ((SimulateOptionsState) -> Unit)? = null
        set(value) {
            if (value != null) {
                recyclerAdapter.onItemClicked = value
            }
            field = value
        }

    /**
     * A non-null callback shows the OK button, and null hides it.
     */
    var onOKClick: (() -> Unit)? = null
        set(value) {
            if (value != null) {
                findViewById<AppCompatTextView>(R.id.simulate_ok_button).visibility = VISIBLE
            } else findViewById<AppCompatTextView>(R.id.simulate_ok_button).visibility = GONE
            field = value
        }

    /**
     * This is read live from the adapter, so it is empty once either button has cleared the list.
     */
    val appEventParameters: List<SimulateOptionsState.ApplicationEvent>
        get() = recyclerAdapter.getAppEventParameters()

    init {
        View.inflate(context, R.layout.simulate_rule_opt_layout, this)
        initRecycler()

        findViewById<AppCompatTextView>(R.id.simulate_cancel_button).apply {
            setOnClickListener {
                // The list is cleared before the callback, so the listener already sees an empty
                // list.
                recyclerAdapter.update(emptyList())
                onCancelClicked?.invoke()
            }
        }
        findViewById<AppCompatTextView>(R.id.simulate_ok_button).apply {
            setOnClickListener {
                // The callback runs before the list is cleared, so it can still read
                // appEventParameters.
                onOKClick?.invoke()
                recyclerAdapter.update(emptyList())
            }
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.simulate_options).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
    }

    fun update(model: CampaignDetailsUiStateModel.Options) {
        findViewById<AppCompatTextView>(R.id.simulate_view_opt_title).text = model.data.title
        findViewById<AppCompatTextView>(R.id.simulate_view_opt_type).text = model.data.simulateType
        recyclerAdapter.update(model.data.simulateOptions)
    }
}
