package com.fenronor.jedai.common

/**
 * Enum to represent the possible mode of transport
 */
enum class VehicleType {
    /**
     * Kept first; reordering these entries changes their ordinal values.
     */
    UNDEFINED,
    CAR,
    BUS,
    TRAIN,
    BOAT,
    AIRPLANE,
}
