/*
 * Holds brand visit-day and event amounts and a list of summary durations.
 */
package com.fenronor.jedai.core.internal

internal data class PeriodicMetricsBrandVisitModel(
    val amountBrandVisitDays: Double,
    val amountBrandEvents: Double,
    val summaryDuration: List<Double>
)
