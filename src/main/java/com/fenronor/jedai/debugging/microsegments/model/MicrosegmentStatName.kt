/*
 * Wraps a stats type name in a parcelable value and resolves its microsegment group from
 * Stats.Type when asked.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats

data class MicrosegmentStatName(
    val name: String
) : Parcelable {

    /**
     * Looks the name up again on every access, and an unknown name throws IllegalArgumentException
     * instead of yielding null.
     */
    val group: MicrosegmentGroup get() {
        return Stats.Type.getByName(name)?.microsegmentGroup
            ?: throw IllegalArgumentException("Unknown Stats.Type $name")
    }

    /**
     * The parcel holds only the name, and a null string fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MicrosegmentStatName> {
        override fun createFromParcel(parcel: Parcel): MicrosegmentStatName {
            return MicrosegmentStatName(parcel)
        }

        override fun newArray(size: Int): Array<MicrosegmentStatName?> {
            return arrayOfNulls(size)
        }
    }
}
