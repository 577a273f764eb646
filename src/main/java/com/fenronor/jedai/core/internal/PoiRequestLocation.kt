/*
 * Bundles a request id and local timestamp with the device position, SIM and network country
 * codes, barometer reading, step delta, geohash and Wi-Fi and cellular network identifiers. A
 * no-argument constructor builds an empty instance, and equals, hashCode and toString are written
 * out by hand over all twelve fields.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

data class PoiRequestLocation(

    val id: Long,

    val timestampLocal: Long,

    val location: Location?,

    val simCountry: String?,

    val netCountry: String?,

    val barometer: Double,

    val deltaStepsCounted: Int,

    val geohash: String,

    val wifiSSID: String,

    val wifiBSSID: String,

    val wifiNetAddress: String,

    val wifiCellularNetAddress: String

) {
    /**
     * Every field takes its zero value, with id -1, so any two instances built this way are equal
     * and hash alike.
     */
    constructor() : this(
        -1,
        0,
        null,
        null,
        null,
        0.0,
        0,
        "",
        "",
        "",
        "",
        ""
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiRequestLocation) return false

        if (id != other.id) return false
        if (timestampLocal != other.timestampLocal) return false
        if (location != other.location) return false
        if (simCountry != other.simCountry) return false
        if (netCountry != other.netCountry) return false
        // compareTo treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches
        // Double.hashCode below.
        if (barometer.compareTo(other.barometer) != 0) return false
        if (deltaStepsCounted != other.deltaStepsCounted) return false
        if (geohash != other.geohash) return false
        if (wifiSSID != other.wifiSSID) return false
        if (wifiBSSID != other.wifiBSSID) return false
        if (wifiNetAddress != other.wifiNetAddress) return false
        if (wifiCellularNetAddress != other.wifiCellularNetAddress) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. Overflow wraps. Long.hashCode folds the high half into the low half, so
        // id -1 hashes to 0.
        var result = id.hashCode()
        result = result * 31 + timestampLocal.hashCode()
        result = result * 31 + (location?.hashCode() ?: 0)
        result = result * 31 + (simCountry?.hashCode() ?: 0)
        result = result * 31 + (netCountry?.hashCode() ?: 0)
        result = result * 31 + barometer.hashCode()
        result = result * 31 + deltaStepsCounted
        result = result * 31 + geohash.hashCode()
        result = result * 31 + wifiSSID.hashCode()
        result = result * 31 + wifiBSSID.hashCode()
        result = result * 31 + wifiNetAddress.hashCode()
        result = result * 31 + wifiCellularNetAddress.hashCode()
        return result
    }

    /**
     * Prints all twelve fields in declaration order, including the Wi-Fi names and addresses.
     */
    override fun toString(): String {
        return "PoiRequestLocation(id=$id, timestampLocal=$timestampLocal, location=$location, simCountry=$simCountry, netCountry=$netCountry, barometer=$barometer, deltaStepsCounted=$deltaStepsCounted, geohash=$geohash, wifiSSID=$wifiSSID, wifiBSSID=$wifiBSSID, wifiNetAddress=$wifiNetAddress, wifiCellularNetAddress=$wifiCellularNetAddress)"
    }
}
