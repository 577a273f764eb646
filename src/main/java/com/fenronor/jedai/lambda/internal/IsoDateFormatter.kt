/*
 * Swaps a trailing 'Z' in a date string for the zone's numeric offset at the given instant. For
 * example, "...T10:00:00Z" in a +05:30 zone becomes "...T10:00:00+05:30".
 */
package com.fenronor.jedai.lambda.internal

import java.util.TimeZone
import kotlin.math.abs

internal object IsoDateFormatter {
    fun formatWithOffset(inputDate: String, timeZone: TimeZone, timeInMs: Long): String {
        // An input without a trailing 'Z' throws IllegalArgumentException. An empty string fails
        // earlier, inside last().
        if (inputDate.last() != 'Z') {
            throw IllegalArgumentException("You must Include Z in the date format")
        } else {
            // The offset at timeInMs includes daylight saving. For -3:30 the value is -12600 s,
            // giving hours 3 and minutes 30 after abs, with the sign taken from the total.
            val timeZoneOffsetInSeconds = timeZone.getOffset(timeInMs) / 1000
            val sign = if (timeZoneOffsetInSeconds >= 0) "+" else "-"
            val hours = abs(timeZoneOffsetInSeconds / 3600)
            val minutes = abs(timeZoneOffsetInSeconds % 3600 / 60)

            val formattedDate = sign + (if (hours > 9) "" else "0") +
                    hours + ":" + (if (minutes > 9) minutes else "0" + minutes).toString()

            return inputDate.take(inputDate.length - 1) + formattedDate
        }
    }
}
