/*
 * Fixed set of activity kinds an ActivityModel can carry, including UNDEFINED.
 */
package com.fenronor.jedai.common

enum class ActivityType {
    STATIONARY,
    IN_VEHICLE,
    CYCLING,
    WALKING,
    RUNNING,
    SLEEPING,
    UNDEFINED
}
