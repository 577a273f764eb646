package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper

object CursorRangeMapper : Mapper<Cursor, TimeRange> {
    override fun mapFrom(input: Cursor) = rangeOf(input)

    // From the time of the current row to one week past the time of the last row.
    private fun rangeOf(mostRecentByNewestFirst: Cursor): TimeRange {
        val start = mostRecentByNewestFirst.manifestTime

        mostRecentByNewestFirst.moveToLast()

        val end = mostRecentByNewestFirst.manifestTime + 7L * 24 * 3600 * 1_000

        return TimeRange(start, end)
    }
}
