/*
 * Shows campaigns in a RecyclerView, with a different holder for active and inactive ones.
 * getItemViewType turns each item's active flag into ACTIVE or NOT_ACTIVE, and onCreateViewHolder
 * inflates the same campaign layout for both types but wraps it in a different holder. Both
 * holders fill the same text fields through the shared base bind. Active rows are white and
 * clickable, and show version and modification time but not the error. Inactive rows are light
 * gray, show the error, and hide version and time. The item list and the diffing come from
 * DiffUtilsAdapter.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.hide
import com.fenronor.jedai.debugging.show
import com.fenronor.jedai.debugging.jema_debug.model.CampaignsUiModel

class JemaCampaignsAdapter : DiffUtilsAdapter<CampaignsUiModel, JemaCampaignsAdapter.DataRecyclerViewHolder>() {
    /**
     * Each active holder copies this value when it is created, so a new value set later reaches
     * only holders created after that; set it before the list is first laid out.
     */
    var onItemClicked: ((CampaignsUiModel) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the active flag alone, so an item whose flag changes gets a
        // holder of the other class when it is bound again.
        return if (data[position].active) ACTIVE else NOT_ACTIVE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.jema_campaign_item, parent, false)
        return when (viewType) {
            // NOT_ACTIVE and any other type fall to the unsupported holder, and only active
            // holders get the click callback.
            ACTIVE -> ActiveDataRecyclerViewHolder(view, onItemClicked)
            else -> UnsupportedDataRecyclerViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
        holder.bind(data[position])
    }

    abstract class DataRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the text fields first and then the background; subclasses call this through super
         * and then set which fields are visible.
         */
        open fun bind(uiModel: CampaignsUiModel) {
            bindTitles(uiModel)
            setBackgroundColor(uiModel)
        }

        private fun bindTitles(uiModel: CampaignsUiModel) = itemView.apply {
            findViewById<AppCompatTextView>(R.id.jema_demo_id_value).text = uiModel.id
            findViewById<AppCompatTextView>(R.id.jema_demo_campaign_value).text = uiModel.title
            // version is shown as its toString() text, while the other values are assigned as they
            // are.
            findViewById<AppCompatTextView>(R.id.jema_demo_version_value).text = uiModel.version.toString()
            findViewById<AppCompatTextView>(R.id.jema_demo_modification_time_value).text = uiModel.modificationTime
            findViewById<AppCompatTextView>(R.id.jema_demo_error_value).text = uiModel.errorDescription
        }

        abstract fun setBackgroundColor(uiModel: CampaignsUiModel)
    }

    class ActiveDataRecyclerViewHolder(
        itemView: View,
        private val onItemClicked: ((CampaignsUiModel) -> Unit)?
    ) : DataRecyclerViewHolder(itemView) {

        override fun bind(uiModel: CampaignsUiModel) {
            super.bind(uiModel)
            // The listener is set again on every bind, so a recycled holder reports the item it is
            // bound to now, not an earlier one.
            itemView.setOnClickListener { onItemClicked?.invoke(uiModel) }

            // Each bind sets the visibility of these fields for its own holder type; the
            // unsupported holder sets the opposite values.
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_error_value).hide()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_version_title).show()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_version_value).show()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_modification_time_title).show()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_modification_time_value).show()
        }

        /**
         * The model is not read here; every active row gets a plain white card.
         */
        override fun setBackgroundColor(uiModel: CampaignsUiModel) {
            itemView.findViewById<ConstraintLayout>(R.id.jema_demo_campaign_card).setBackgroundColor(Color.WHITE)
        }
    }

    class UnsupportedDataRecyclerViewHolder(itemView: View) : DataRecyclerViewHolder(itemView) {

        override fun bind(uiModel: CampaignsUiModel) {
            super.bind(uiModel)
            // Shows only the error field and hides the version and time fields; no click listener
            // is set for these rows.
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_error_value).show()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_version_title).hide()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_version_value).hide()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_modification_time_title).hide()
            itemView.findViewById<AppCompatTextView>(R.id.jema_demo_modification_time_value).hide()
        }

        override fun setBackgroundColor(uiModel: CampaignsUiModel) {
            // The model is not read here; every unsupported row gets a light gray card.
            itemView.findViewById<ConstraintLayout>(R.id.jema_demo_campaign_card).setBackgroundColor(Color.LTGRAY)
        }
    }
}
