/*
 * Holds up to two serializable vehicle type detection results, and builds equality, hashing and
 * text form from both fields.
 */
package com.fenronor.jedai.core.activity.driving.transportation.model

import kotlinx.serialization.Serializable

@Serializable
class ExtraState(private var pvtd: VehicleTypeDetectionResult? = null, @JvmField var secondPvtd: VehicleTypeDetectionResult? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtraState) return false
        if (pvtd != other.pvtd) return false
        if (secondPvtd != other.secondPvtd) return false
        return true
    }

    /**
     * Null fields count as 0, so two empty states hash alike, which agrees with equals treating
     * fields that are both null as equal.
     */
    override fun hashCode(): Int {
        var result = pvtd?.hashCode() ?: 0
        result = 31 * result + (secondPvtd?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExtraState(pvtd=$pvtd" +
                "$secondPvtd)"
    }
}
