/*
 * Room type converters that store both enums by their constant names and store a time-range list
 * as those names joined by tabs.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.TypeConverter
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.TimeRange

class MicrosegmentGroupOptionConverters {
    @TypeConverter
    fun toMicrosegmentGroup(value: String): MicrosegmentGroup = enumValueOf(value)

    @TypeConverter
    fun fromMicrosegmentGroup(value: MicrosegmentGroup): String = value.name

    @TypeConverter
    fun toTimeRange(value: String): TimeRange = enumValueOf(value)

    @TypeConverter
    fun fromTimeRange(value: TimeRange): String = value.name

    @TypeConverter
    fun toTimeRanges(value: String) = value.split("\t").filter { it.isNotEmpty() }.map { toTimeRange(it) }

    @TypeConverter
    fun fromTimeRanges(timeRanges: List<TimeRange>) = timeRanges.joinToString("\t") { fromTimeRange(it) }
}
