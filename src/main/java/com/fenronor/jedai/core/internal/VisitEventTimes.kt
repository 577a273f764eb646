package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.VisitEvent

/**
 * Resolves the time of a [VisitEvent]:
 * - type 1 (enter): the event's own timestamp
 * - type 2 (exit): the enter time of the stored visit
 *
 * Returns 0 if the corresponding visit cannot be found.
 */
fun resolveEventTime(event: VisitEvent, visitRepository: VisitRepository): Long {
    return when (event.type) {
        1L -> event.timestamp
        2L -> visitRepository.findVisit(event.visitId)?.enterDateTime ?: 0L
        else -> throw IllegalStateException("Unknown JedAI Event type: ${event.type}")
    }
}

/**
 * Returns the event's own timestamp for exit events (type 2) and 0 for enter events (type 1).
 */
fun eventTimestamp(event: VisitEvent): Long {
    return when (event.type) {
        1L -> 0L
        2L -> event.timestamp
        else -> throw IllegalStateException("Unknown JedAI Event type: ${event.type}")
    }
}
