/*
 * Immutable value for one visit, holding its calendar day, start and end dates, duration, label
 * and count, with a custom one-line toString.
 */
package com.fenronor.jedai.core.internal

data class VisitRecord(
    val year: Int,
    val month: Int,
    val day: Int,
    val startDate: Int,
    val endDate: Int,
    val duration: Long,
    val label: String,
    val count: Int
) {
    override fun toString(): String =
        "POIVisit(year=" + year + ", month=" + month + "" + day + ", startDate=" + startDate +
            ", endDate=" + endDate + ", duration=" + duration + "" + label + ", count=" + count + ")"
}
