/*
 * Room entity that stores the chosen time ranges for one microsegment group, with the group as the
 * primary key.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange

@Entity
data class MicrosegmentGroupOption(
        @PrimaryKey val microsegmentGroup: MicrosegmentGroup,
        val timeRanges: MutableList<TimeRange>
)
