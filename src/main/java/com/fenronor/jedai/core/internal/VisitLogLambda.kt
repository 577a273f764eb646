package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.visit.VisitEvent

internal class VisitLogLambda(event: VisitEvent): () -> String {
    private val init: VisitEvent = event
    override fun invoke(): String {
        return "Could not get past visits for cluster in location: ${init.location}, skipping"
    }

}
