package com.fenronor.jedai.core.internal

internal data class BrandGeofenceVisitModel(
    val year: Int,
    val month: Int,
    val dayOfMonth: Int,
    val day: Int,
    private val startDate: Int,
    private val endDate: Int,
    val payloadModel: PayloadModel
){
    // dayOfMonth is printed right after month, without a label of its own.
    override fun toString(): String =
        "BrandGeofenceVisitModel(year=$year, month=$month$dayOfMonth, day=$day, startDate=$startDate, endDate=$endDate, payloadModel=$payloadModel)"
}
