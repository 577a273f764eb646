package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent
import com.fenronor.jedai.core.api.JedAIApiInternal

class LambdaActivityEvent internal constructor(val state: String, val activity: LambdaActivity) : LambdaJemaEvent {
    companion object {
        /**
         * Event type 16 starts an activity ("start"), 32 ends it ("end"). Start time and start
         * location come from the stored activity; while it is not stored, a start event uses its
         * own time and location. An end event has its time and location as end date and stop
         * location. Vehicle type and role are only known for in-vehicle events.
         */
        fun create(event: ActivityEvent, jedAIApiInternal: JedAIApiInternal): LambdaActivityEvent {
            val activityDao = ActivityDaoJema(jedAIApiInternal)
            val isEnd = event.type == 32L
            val eventLocation = event.location?.let { LambdaLocation.create(it.latitude, it.longitude) }
            val startTime = activityDao.getActivityStartTime(event.activityId)
            val startLocation = activityDao.getActivityStartLocation(event.activityId)
                ?.let { LambdaLocation.create(it.latitude, it.longitude) }
            val inVehicleEvent = event as? ActivityInVehicleEvent
            val activity = LambdaActivity(
                if (startTime == -1L && !isEnd) event.timestamp else startTime,
                if (isEnd) event.timestamp else 0L,
                LambdaActivity.getJemaActivityType(event.activityType),
                startLocation ?: if (isEnd) null else eventLocation,
                if (isEnd) eventLocation else null,
                ActivityInVehicleEvent.typeToString(
                    inVehicleEvent?.vehicleType ?: ActivityInVehicleEvent.VEHICLE_UNDEFINED
                ),
                inVehicleEvent?.role
            )
            return LambdaActivityEvent(if (isEnd) "end" else "start", activity)
        }
    }
}
