/*
 * Holds a flattened copy of an activity: timestamps, a type name, optional start and stop
 * coordinates, vehicle type text and role. The companion's create builds it from an Activity plus
 * locations passed in separately, and turns the numeric activity type into a lowercase name.
 */
package com.fenronor.jedai.lambda.models

import android.location.Location
import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.activity.ActivityInVehicleEvent

class LambdaActivity(val startDate: Long,
                     val endDate: Long,
                     val type: String,
                     val startLocation: LambdaLocation?,
                     val stopLocation: LambdaLocation?,
                     val vehicleType: String,
                     val role: Int? = null) {
    companion object {
        /**
         * Null locations stay null, and non-null ones keep only latitude and longitude; the
         * vehicle type is turned into text by ActivityInVehicleEvent.typeToString.
         */
        fun create(activity: Activity, startLocation: Location?, stopLocation: Location?): LambdaActivity {
            return LambdaActivity(
                    activity.startTimestamp,
                    activity.stopTimestamp,
                    getJemaActivityType(activity.activityType),
                    startLocation?.let { LambdaLocation.create(startLocation.latitude, startLocation.longitude)  },
                    stopLocation?.let { LambdaLocation.create(stopLocation.latitude, stopLocation.longitude)  },
                    ActivityInVehicleEvent.typeToString(activity.vehicleType),
                    activity.role
            )
        }

        // Maps the activity type flag to its JEMA name
        fun getJemaActivityType(activityType: Int): String = when (activityType) {
            // Any code other than these six falls through to "undefined", so an unmapped
            // ActivityEvent value does not fail.
            ActivityEvent.STATIONARY -> "stationary"
            ActivityEvent.IN_VEHICLE -> "invehicle"
            ActivityEvent.CYCLING -> "cycling"
            ActivityEvent.WALKING -> "walking"
            ActivityEvent.RUNNING -> "running"
            ActivityEvent.SLEEPING -> "sleeping"
            else -> "undefined"
        }
    }
}
