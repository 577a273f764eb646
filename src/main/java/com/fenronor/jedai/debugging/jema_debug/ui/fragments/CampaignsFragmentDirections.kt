/*
 * Builds NavDirections from the campaigns screen. The private data class pairs the action id with
 * an ArgsCampaignId and packs it under "campaignModel". It uses the same
 * Parcelable-then-Serializable class check as CampaignDetailsFragmentArgs.toBundle, so fromBundle
 * there can read it back. The companion also forwards the global details action to
 * JemaDebugNavGraphDirections.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import java.io.Serializable

class CampaignsFragmentDirections private constructor() {
  private data class ActionCampaignsFragmentToCampaignDetailsFragment(
    val campaignModel: ArgsCampaignId
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_campaignsFragment_to_campaignDetailsFragment

    /**
     * This is a getter, so every read builds a fresh Bundle. It throws
     * UnsupportedOperationException if ArgsCampaignId is neither Parcelable nor Serializable.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
        result.putParcelable("campaignModel", this.campaignModel as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
        result.putSerializable("campaignModel", this.campaignModel as Serializable)
      } else {
        throw UnsupportedOperationException(ArgsCampaignId::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionCampaignsFragmentToCampaignDetailsFragment(campaignModel: ArgsCampaignId):
        NavDirections = ActionCampaignsFragmentToCampaignDetailsFragment(campaignModel)

    fun actionGlobalCampaignDetailsFragment(campaignModel: ArgsCampaignId): NavDirections =
        JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(campaignModel)
  }
}
