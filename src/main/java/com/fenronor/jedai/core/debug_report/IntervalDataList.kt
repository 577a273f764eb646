/*
 * Holds interval records in one serializable wrapper object.
 */
package com.fenronor.jedai.core.debug_report

import kotlinx.serialization.Serializable

/**
 * Encodes as an object with one intervals field.
 */
@Serializable
data class IntervalDataList(val intervals: List<IntervalData>)
