/*
 * Holds a campaign's id, title, message and link URL as one immutable value that can travel
 * through an Android Parcel, for example inside an Intent or Bundle. writeToParcel and CREATOR
 * must handle the four strings in the same order.
 */
package bralatra.activegps.model

import android.os.Parcel
import android.os.Parcelable

data class CampaignModel(
    val campaignId: String,
    val title: String,
    val message: String,
    val linkUrl: String,
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaignId)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(linkUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignModel> =
            object : Parcelable.Creator<CampaignModel> {
                // Reads the fields back in the order they were written: id, title, message, link
                // URL. A null string fails the !! and stops unparcelling.
                override fun createFromParcel(parcel: Parcel) =
                    CampaignModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<CampaignModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
