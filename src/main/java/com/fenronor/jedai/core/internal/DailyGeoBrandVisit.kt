/*
 * Holds one vehicle's visit to a brand location: the calendar date and hour, duration, enter and
 * exit timestamps, a count, a type and coordinates. Equality covers all sixteen constructor
 * properties, and hashCode mixes the same sixteen in the same order, so equal records always hash
 * alike and can serve as set members or map keys.
 */
package com.fenronor.jedai.core.internal

/**
 * Only year, month, day, duration, brandId and enterTimeStamp are readable from outside; the rest
 * show up only through equals, hashCode and toString.
 */
internal class DailyGeoBrandVisit(val year: Int, val month: Int, val day: Int, private val hour: Int, val duration: Long, val brandId: String, private val brandName: String, private val brandNameTail: Int, private val count: Int, private val type: String, private val vehicleId: Int, val enterTimeStamp: Long, private val enterTimeStampLocal: Long, private val exitTimeStampLocal: Long, private val lat: Double, private val lon: Double) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailyGeoBrandVisit) return false
        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (hour != other.hour) return false
        if (duration != other.duration) return false
        if (brandId != other.brandId) return false
        if (brandName != other.brandName) return false
        if (brandNameTail != other.brandNameTail) return false
        if (count != other.count) return false
        if (type != other.type) return false
        if (vehicleId != other.vehicleId) return false
        if (enterTimeStamp != other.enterTimeStamp) return false
        if (enterTimeStampLocal != other.enterTimeStampLocal) return false
        if (exitTimeStampLocal != other.exitTimeStampLocal) return false
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // agrees with Double.hashCode below and keeps the equals and hashCode contract for
        // coordinates.
        if (java.lang.Double.compare(lat, other.lat) != 0) return false
        if (java.lang.Double.compare(lon, other.lon) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field; Int overflow wraps silently, which
        // only scatters the hash.
        var result = year
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + hour
        result = 31 * result + duration.hashCode()
        result = 31 * result + brandId.hashCode()
        result = 31 * result + brandName.hashCode()
        result = 31 * result + brandNameTail
        result = 31 * result + count
        result = 31 * result + type.hashCode()
        result = 31 * result + vehicleId
        result = 31 * result + enterTimeStamp.hashCode()
        result = 31 * result + enterTimeStampLocal.hashCode()
        result = 31 * result + exitTimeStampLocal.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        return result
    }

    /**
     * Prints every property in constructor order, private ones included.
     */
    override fun toString(): String{
        return "DailyGeoBrandVisit(" +
                "year=$year, month=$month, day=$day" +
                "$hour, duration=$duration, brandId=$brandId" +
                ", brandName=$brandName$brandNameTail, count=$count, type=$type" +
                ", vehicleId=$vehicleId, enterTimeStamp=$enterTimeStamp, enterTimeStampLocal=$enterTimeStampLocal" +
                ", exitTimeStampLocal=$exitTimeStampLocal, lat=$lat, lon=$lon)"
    }
}
