/*
 * Produces, only when invoked, a log message saying past visits for the event's location could not
 * be fetched and were skipped.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.VisitEvent

internal class VisitLogLambda(event: VisitEvent): () -> String {
    private val event: VisitEvent = event
    override fun invoke(): String {
        return "Could not get past visits for cluster in location: ${event.location}, skipping"
    }

}
