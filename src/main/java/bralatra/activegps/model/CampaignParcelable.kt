/*
 * Holds a campaign as one immutable value that can travel through an Android Parcel, like
 * CampaignModel but with a channel id and link text added. writeToParcel fixes the order as
 * campaignId, channelId, title, message, linkText, linkUrl, and CREATOR must read them back in
 * exactly that order.
 */
package bralatra.activegps.model

import android.os.Parcel
import android.os.Parcelable

data class CampaignParcelable(
    val campaignId: String,
    val channelId: String,
    val title: String,
    val message: String,
    val linkText: String,
    val linkUrl: String
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaignId)
        dest.writeString(channelId)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(linkText)
        dest.writeString(linkUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignParcelable> = object : Parcelable.Creator<CampaignParcelable> {
            // If any of the six fields reads back as null, the !! throws and the object is not
            // built, so every value must be non-null when written.
            override fun createFromParcel(parcel: Parcel) =
                CampaignParcelable(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<CampaignParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
