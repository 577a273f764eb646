/*
 * Carries a notification's channel, campaign, creation time and timeout inside an Intent as a
 * Parcelable. Values are written and read in one fixed order.
 */
package com.fenronor.jedai.ui.notifications

import android.os.Parcel
import android.os.Parcelable

data class DismissNotificationExtraModel(
    val channelId: String,
    val campaignId: String,
    val creationTimestamp: Long,
    val timeout: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or the fields are read back
     * shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        out.writeString(campaignId)
        out.writeLong(creationTimestamp)
        out.writeLong(timeout)
    }

    class DismissNotificationExtraCreator : Parcelable.Creator<DismissNotificationExtraModel> {

        override fun createFromParcel(parcel: Parcel): DismissNotificationExtraModel {
            // The `!!` throws if either string was written as null.
            val channelId = parcel.readString()!!
            val campaignId = parcel.readString()!!
            val timestamp = parcel.readLong()
            val timeout = parcel.readLong()
            return DismissNotificationExtraModel(
                channelId = channelId,
                campaignId = campaignId,
                creationTimestamp = timestamp,
                timeout = timeout
            )
        }

        override fun newArray(size: Int): Array<DismissNotificationExtraModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DismissNotificationExtraModel> =
            DismissNotificationExtraCreator()
    }
}
