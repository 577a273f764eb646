/*
 * Packs the campaign details screen's single ArgsCampaignId argument into a Bundle under the key
 * "campaignModel" and reads it back. toBundle chooses putParcelable or putSerializable by checking
 * the ArgsCampaignId class, not the instance, and throws UnsupportedOperationException when the
 * class implements neither interface. fromBundle runs the same class check before reading. The
 * argument is required and non-null, so fromBundle throws IllegalArgumentException when the key is
 * absent or holds null.
 */
package com.fenronor.jedai.debugging.jema_debug.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.jema_debug.model.ArgsCampaignId
import java.io.Serializable

data class CampaignDetailsFragmentArgs(
    val campaignModel: ArgsCampaignId
) : NavArgs {
    fun toBundle(): Bundle {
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CampaignDetailsFragmentArgs {
            // Points the bundle at this class's loader before any read, so a parcelled
            // ArgsCampaignId can be rebuilt.
            bundle.classLoader = CampaignDetailsFragmentArgs::class.java.classLoader
            val __campaignModel : ArgsCampaignId?
            if (bundle.containsKey("campaignModel")) {
                if (Parcelable::class.java.isAssignableFrom(ArgsCampaignId::class.java) ||
                    Serializable::class.java.isAssignableFrom(ArgsCampaignId::class.java)) {
                    // The nullable cast lets a stored null through, so the check below reports it
                    // instead of failing on the cast.
                    __campaignModel = bundle.get("campaignModel") as ArgsCampaignId?
                    if (__campaignModel == null) {
                        throw IllegalArgumentException("Argument \"campaignModel\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ArgsCampaignId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"campaignModel\" is missing and does not have an android:defaultValue")
            }
            return CampaignDetailsFragmentArgs(
                __campaignModel
            )
        }
    }
}
