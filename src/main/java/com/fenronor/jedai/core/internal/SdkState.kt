/*
 * Maps a Cursor to a DateRange that starts at the date of its current row and ends one day after
 * the date of its last row.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.metrics.FenronorDateUtils

object SdkState : Mapper<Cursor, DateRange> {

    override fun mapFrom(input: Cursor): DateRange {
        return input.toDateRange()
    }

    /**
     * The start is read at the cursor's current position, so the caller should place it on the
     * first row, and the cursor is left on the last row.
     */
    private fun Cursor.toDateRange(): DateRange {
        val firstDateInCursor = FenronorDateUtils.dateToMillis(
            CursorDates.year(this),
            CursorDates.month(this),
            CursorDates.day(this)
        )

        // If the last row's date is D ms, the end is D + 86400000, so that whole day lies before
        // the end.
        moveToLast()

        // plus one day in milliseconds
        val lastDateInCursor = FenronorDateUtils.dateToMillis(
            CursorDates.year(this),
            CursorDates.month(this),
            CursorDates.day(this)
        ) + 86400000

        return DateRange(firstDateInCursor, lastDateInCursor)
    }

}
