/*
 * Shows each InfoModel as a row with two text fields and passes row clicks to an optional
 * callback. The callback is captured by each view holder when it is created, while bind resets the
 * texts and click target whenever a row is reused.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.InfoModel

class StatusInfoAdapter : DiffUtilsAdapter<InfoModel, StatusInfoAdapter.DataRecyclerViewHolder>() {

	/**
	 * Read only in onCreateViewHolder, so a new value reaches only holders created afterwards;
	 * while null, row clicks do nothing.
	 */
	var onItemClicked: ((InfoModel) -> Unit)? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataRecyclerViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.status_info_item, parent, false)

		return DataRecyclerViewHolder(view, onItemClicked)
	}

	override fun onBindViewHolder(holder: DataRecyclerViewHolder, position: Int) {
		holder.bind(data[position])
	}

	class DataRecyclerViewHolder(
		itemView: View, private val onItemClicked: ((InfoModel) -> Unit)?
	) : RecyclerView.ViewHolder(itemView) {

		fun bind(uiModel: InfoModel) {
			bindTitles(uiModel)
			// Set again on every bind so a recycled row reports the item it now shows, not an
			// earlier one.
			itemView.setOnClickListener { onItemClicked?.invoke(uiModel) }
		}

		private fun bindTitles(uiModel: InfoModel) {
			itemView.findViewById<AppCompatTextView>(R.id.campaign_state_id).text = uiModel.id
			// Prefer the rule's identifier when extra info is present
			itemView.findViewById<AppCompatTextView>(R.id.campaign_state_value).text =
				uiModel.extraInfo?.identifier ?: uiModel.value
		}
	}
}
