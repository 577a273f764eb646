/*
 * Holds one named event's start, end and duration as a serializable record.
 */
package com.fenronor.jedai.core.debug_report

import kotlinx.serialization.Serializable

@Serializable
data class IntervalData(
    val event: String,
    val start: Long,
    val end: Long,
    val duration: Long
)
