/*
 * Wraps a campaign id string so it can travel through a Parcel, and so inside a Bundle. The
 * constructor taking a Parcel reads back exactly the one string that writeToParcel writes.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so a campaign id can be passed inside a Bundle.
 */
data class ArgsCampaignId(val id: String) : Parcelable {

    /**
     * The not-null assertion throws if the parcel holds a null string at this position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    /**
     * Writes only id, so the read in the Parcel constructor must stay in step with this single
     * write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArgsCampaignId> {
        override fun createFromParcel(parcel: Parcel): ArgsCampaignId {
            return ArgsCampaignId(parcel)
        }

        override fun newArray(size: Int): Array<ArgsCampaignId?> {
            return arrayOfNulls(size)
        }
    }
}
