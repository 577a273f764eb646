/*
 * Offers the global action to the campaign details screen by delegating to
 * JemaDebugNavGraphDirections; the private constructor leaves only the companion function usable
 * and allows no instances.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.JemaDebugNavGraphDirections
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId

class CampaignDetailsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalCampaignDetailsFragment(
            campaignModel: ArgsCampaignId
        ): NavDirections = JemaDebugNavGraphDirections.actionGlobalCampaignDetailsFragment(
                campaignModel
            )
    }
}
