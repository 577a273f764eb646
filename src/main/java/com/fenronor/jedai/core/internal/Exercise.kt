/*
 * Holds one exercise entry with its date parts, type and duration, and computes its day of year at
 * construction. The secondary constructor reads the date from a Calendar, gets the week number
 * from FenronorDateUtils and starts duration at zero.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.metrics.FenronorDateUtils
import java.util.Calendar

data class Exercise (
    val year: Int,
    val month: Int,
    val week: Int,
    val dayOfMonth: Int,
    val dayOfWeek: Int,
    var type: String,
    var duration: Int
        ) {
    val dayOfYear: Int
    init {
        // Day of year is derived from year, month and day of month
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        // Calendar months are zero-based, so month 3 maps to index 2; for example year 2024, month
        // 3, day 1 gives day of year 61.
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        dayOfYear = cal.get(Calendar.DAY_OF_YEAR)
    }

    constructor(calendar: Calendar, type: String) : this(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        FenronorDateUtils.weeksSinceReference(FenronorDateUtils.dateMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))),
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.get(Calendar.DAY_OF_WEEK),
        type,
        0
    )

    override fun toString(): String {
        return "Exercise(year=$year, month=$month$week$dayOfMonth, day=$dayOfWeek, type=$type, duration=$duration)"
    }
}
