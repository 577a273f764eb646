/*
 * Holds one immutable visit record of a brand: a date split into year, month and day, integer
 * start and end values, a duration, a count, and custom text output.
 */
package com.fenronor.jedai.core.internal

/**
 * Equality, hashing and copy are generated from all eight properties, but the generated toString
 * is replaced below.
 */
public data class BrandVisit(
    val year: Int,
    val month: Int,
    val day: Int,
    val startDate: Int,
    val endDate: Int,
    val duration: Long,
    val brandId: String,
    val count: Int
) {
    // Month and day are printed without a separator between them.
    override fun toString(): String =
        "BrandVisit(year=" + year + ", month=" + month + "" + day + ", startDate=" + startDate +
            ", endDate=" + endDate + ", duration=" + duration + ", brandId=" + brandId +
            ", count=" + count + ")"
}
