/*
 * Represents an activity event recorded while in a vehicle. It passes the fixed activity type code
 * 4 to ActivityEvent and adds the vehicle type, the confidence in that type and the occupant's
 * role. Its companion holds the numeric codes, their string names and a lookup from vehicle code
 * to name.
 */
package com.fenronor.jedai.common.activity

import com.fenronor.jedai.common.poi.Point

class ActivityInVehicleEvent(
    activityId: Long,
    eventTimestamp: Long,
    location: Point?,
    activityEventType: Long,
    confidence: Int,
    val vehicleType: Int,
    val vehicleConfidence: Int,
    val role: Int
) : ActivityEvent(
    // activity type code for in-vehicle events
    activityId, eventTimestamp, location, activityEventType, confidence, 4
) {
    companion object {

        /**
         * The vehicle codes are distinct powers of two, but typeToString matches only exact single
         * codes, so a combined value such as 6 (car plus bus) maps to "undefined".
         */
        const val VEHICLE_UNDEFINED = 1
        const val VEHICLE_CAR = 2
        const val VEHICLE_BUS = 4
        const val VEHICLE_TRAIN = 8
        const val VEHICLE_BOAT = 16
        const val VEHICLE_AIRPLANE = 32

        const val VEHICLE_UNDEFINED_STRING = "undefined"
        const val VEHICLE_CAR_STRING = "car"
        const val VEHICLE_BUS_STRING = "bus"
        const val VEHICLE_TRAIN_STRING = "train"
        const val VEHICLE_BOAT_STRING = "boat"
        const val VEHICLE_AIRPLANE_STRING = "airplane"


        /**
         * The role codes start at 0 for undefined, unlike the vehicle codes, where undefined is 1.
         */
        const val ROLE_UNDEFINED = 0
        const val ROLE_DRIVER = 1
        const val ROLE_PASSENGER = 2

        /**
         * Returns the string name for a vehicle code, and any code that is not listed falls back
         * to the undefined name.
         */
        fun typeToString(intType: Int): String {
            val type: String

            when (intType) {
                VEHICLE_UNDEFINED -> type = VEHICLE_UNDEFINED_STRING
                VEHICLE_CAR -> type = VEHICLE_CAR_STRING
                VEHICLE_BUS -> type = VEHICLE_BUS_STRING
                VEHICLE_TRAIN -> type = VEHICLE_TRAIN_STRING
                VEHICLE_BOAT -> type = VEHICLE_BOAT_STRING
                VEHICLE_AIRPLANE -> type = VEHICLE_AIRPLANE_STRING

                else -> type = VEHICLE_UNDEFINED_STRING
            }

            return type
        }
    }
}
