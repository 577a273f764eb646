/*
 * Holds one activity span: start and end timestamps, locations and time zone offsets, plus
 * activity and vehicle type.
 */
package com.fenronor.jedai.common

data class ActivityModel(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val startLocation: LocationModel,
    val endLocation: LocationModel,
    val type: ActivityType,
    val vehicleType: VehicleType,
    val startTimeZoneOffset: Long,
    val endTimeZoneOffset: Long
)
