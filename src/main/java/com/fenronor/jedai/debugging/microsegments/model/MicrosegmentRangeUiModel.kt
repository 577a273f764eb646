/*
 * Holds one row of microsegment debug data as a parcelable value with hooks for list diffing. A
 * row is built either from a Stats object plus a background flag, or from a Parcel. writeToParcel
 * and the Parcel constructor must handle the five fields in the same order, or rows restore with
 * their fields shifted.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class MicrosegmentRangeUiModel(
    val name: String,
    val index1: String?,
    val index2: String?,
    var value: String,
    val background: Boolean
) : DiffUtilsModel<MicrosegmentRangeUiModel>, Parcelable {

    /**
     * Rows count as the same item when name and index1 match, so changes to index2, value or
     * background are treated as content updates of that item.
     */
    override fun isSameItem(newModel: MicrosegmentRangeUiModel): Boolean {
        return this.name == newModel.name && this.index1 == newModel.index1
    }

    /**
     * Data-class equality compares all five constructor properties, including the mutable value.
     */
    override fun isSameContent(newModel: MicrosegmentRangeUiModel): Boolean {
        return this == newModel
    }

    constructor(stats: Stats, bg: Boolean) :
            this(stats.timeRange.value, stats.index1, stats.index2, stats.getText(), bg)

    /**
     * Reads the fields in the order writeToParcel writes them; name and value are asserted
     * non-null, so a null in either slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(index1)
        parcel.writeString(index2)
        parcel.writeString(value)
        // The flag is stored as an int, and the reader treats any nonzero int as true.
        parcel.writeInt(if (background) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MicrosegmentRangeUiModel> {
        override fun createFromParcel(parcel: Parcel): MicrosegmentRangeUiModel {
            return MicrosegmentRangeUiModel(parcel)
        }

        override fun newArray(size: Int): Array<MicrosegmentRangeUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
