package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.lambda.internal.VisitRepository

class LambdaVisitEvent internal constructor(val state: String, val visit: LambdaVisit) : LambdaJemaEvent {
    companion object {
        /**
         * Event type 2 is a visit exit ("exit"); the other visit event reaching the lambdas gives
         * "enter". The enter time is read from the stored visit, falling back to the event time
         * when the visit is not stored. An exit has the event time as exit date and the whole
         * visit as duration; otherwise the exit date is 0 and the duration runs up to now.
         */
        fun create(visitEvent: VisitEvent, systemTime: SystemTime, databaseApi: DatabaseApi): LambdaVisitEvent {
            val isExit = visitEvent.type == 2L
            val enterDate = VisitRepository(databaseApi).getEnterTimestamp(visitEvent.visitId)
                .takeIf { it != 0L } ?: visitEvent.timestamp
            val exitDate = if (isExit) visitEvent.timestamp else 0L
            val duration = (if (isExit) exitDate else systemTime.currentTimeMillis()) - enterDate
            val poi = visitEvent.poi
            val visit = LambdaVisit(
                enterDate,
                exitDate,
                duration,
                visitEvent.location?.let { LambdaLocation.create(it.latitude, it.longitude) },
                poi?.name, poi?.type,
                poi?.brandId, poi?.brandName
            )
            return LambdaVisitEvent(if (isExit) "exit" else "enter", visit)
        }
    }
}
