/*
 * Groups a list of stats rows under one name to form a diffable, parcelable list item. The
 * Stats-list constructor turns each Stats into a MicrosegmentRangeUiModel and shades rows by time
 * range. The Parcel form writes the row count followed by each row, so the reader knows how many
 * rows to rebuild.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.os.Parcel
import android.os.Parcelable
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.jema_debug.model.DiffUtilsModel

data class MicrosegmentUiModel(
    val name: String,
    val values: List<MicrosegmentRangeUiModel>
) : DiffUtilsModel<MicrosegmentUiModel>, Parcelable {

    override fun isSameItem(newModel: MicrosegmentUiModel): Boolean {
        return this.name == newModel.name
    }

    override fun isSameContent(newModel: MicrosegmentUiModel): Boolean {
        return this == newModel
    }

    /**
     * The name comes from the first stat, or is empty for an empty list; values starts as a
     * mutable list that the body fills.
     */
    constructor(stats: List<Stats>) : this(stats.firstOrNull()?.name ?: "", mutableListOf()) {
        var last: TimeRange? = null
        // last starts null, so the first row flips b to true; for ranges A, A, B, A the flags are
        // true, true, false, true, and the identity check treats equal but distinct range objects
        // as a change.
        var b = false
        for (s in stats) {
            // Alternate the background each time the time range changes
            b = if (last !== s.timeRange) !b else b
            last = s.timeRange
            (values as MutableList<MicrosegmentRangeUiModel>).add(MicrosegmentRangeUiModel(s, b))
        }
    }

    /**
     * Reads the count first, then builds that many rows in sequence, mirroring writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        MutableList(parcel.readInt()) {
            MicrosegmentRangeUiModel.createFromParcel(parcel)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(values.size)
        for (value in values) {
            // Rows are written inline without type information, so the reader must decode them
            // with MicrosegmentRangeUiModel.createFromParcel.
            value.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MicrosegmentUiModel> {
        override fun createFromParcel(parcel: Parcel): MicrosegmentUiModel {
            return MicrosegmentUiModel(parcel)
        }

        override fun newArray(size: Int): Array<MicrosegmentUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
