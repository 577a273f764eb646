/*
 * Builds the navigation direction for the global campaign-details action and packs the campaign
 * argument into a Bundle under the key campaignModel. Both the outer constructor and the inner
 * class are private, so the companion factory is the only way to get an instance.
 */
package com.fenronor.jedai.debugging

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import java.io.Serializable

class JemaDebugNavGraphDirections private constructor() {
    private data class ActionGlobalCampaignDetailsFragment(
        val campaignModel: ArgsCampaignId
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_global_campaignDetailsFragment
            public override val arguments: Bundle
                get() {
                    val result = Bundle()
                    // The check runs on the ArgsCampaignId class itself, so the chosen branch
                    // depends only on that type: Parcelable is tried first, then Serializable.
                    if (Parcelable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
                    result.putParcelable("campaignModel", this.campaignModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
                    result.putSerializable("campaignModel", this.campaignModel as Serializable)
                } else {
                    // When the type is neither, every read of arguments throws this.
                    throw UnsupportedOperationException(ArgsCampaignId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
                }
        }

    companion object {
        fun actionGlobalCampaignDetailsFragment(campaignModel: ArgsCampaignId): NavDirections = ActionGlobalCampaignDetailsFragment(campaignModel)
    }
}
