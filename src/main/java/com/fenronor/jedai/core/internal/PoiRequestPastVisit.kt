/*
 * Pairs a past visit with flags marking it as home or work.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.Visit

internal data class PoiRequestPastVisit(
    val visit: Visit,
    val isHome: Boolean,
    val isWork: Boolean
)
