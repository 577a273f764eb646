/*
 * Holds one visit record as seven fixed values with value semantics. equals and hashCode both
 * cover every field, including startDate and endDate, which have no accessors. Two visits that
 * differ only in those bounds are therefore distinct keys in sets and maps. payloadModel takes
 * part through its own equals and hashCode.
 */
package com.fenronor.jedai.core.internal

/**
 * This class represents the POI geofence visit model.
 */
internal class PoiGeofenceVisitModel(
    private val year: Int,
    private val month: Int,
    private val monthSuffix: Int,
    private val day: Int,
    private val startDate: Int,
    private val endDate: Int,
    private val payloadModel: PayloadModel
) {

    fun year(): Int {
        return year
    }
    fun month(): Int {
        return month
    }
    fun monthSuffix(): Int {
        return monthSuffix
    }
    fun day(): Int {
        return day
    }
    fun payloadModel(): PayloadModel {
        return payloadModel
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PoiGeofenceVisitModel) {
            return false
        }
        if (year != other.year) {
            return false
        }
        if (month != other.month) {
            return false
        }
        if (monthSuffix != other.monthSuffix) {
            return false
        }
        if (day != other.day) {
            return false
        }
        if (startDate != other.startDate) {
            return false
        }
        if (endDate != other.endDate) {
            return false
        }
        if (payloadModel != other.payloadModel) {
            return false
        }
        return true
    }
    /**
     * Folds the same fields that equals compares, with multiplier 31. For example, year 2, month
     * 3, all other fields 0 and payload hash 0 give 2, 65, 2015, 62465, 1936415, 60028865 and then
     * 1860894815. Larger inputs wrap around in Int arithmetic without error.
     */
    override fun hashCode(): Int {
        var result = year
        result = (result * 31 + month)
        result = (result * 31 + monthSuffix)
        result = (result * 31 + day)
        result = (result * 31 + startDate)
        result = (result * 31 + endDate)
        result = (result * 31 + payloadModel.hashCode())
        return result
    }
    override fun toString(): String {
        return "PoiGeofenceVisitModel(year=" + year + ", month=" + month +
                "" + monthSuffix + ", day=" + day + ", startDate=" + startDate +
                ", endDate=" + endDate + ", payloadModel=" + payloadModel + ")"
    }
}
