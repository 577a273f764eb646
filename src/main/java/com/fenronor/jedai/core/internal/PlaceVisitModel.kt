/*
 * Holds one place visit: enter and exit times, each in two forms, plus coordinates, optional place
 * and brand details, source, target distance and extra state. The public constructor takes
 * coordinates and computes the geohash itself, so the stored geohash always matches the latitude
 * and longitude at construction. The primary constructor is private, which keeps callers from
 * passing their own geohash.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.geohash.GeoHash

/**
 * Data model class for place visits.
 */
data class PlaceVisitModel private constructor(
    val enterTimeStamp: Long,
    val enterTimeStampLocal: Long,
    val exitTimeStamp: Long,
    val exitTimeStampLocal: Long,
    val latitude: Double,
    val longitude: Double,
    val geohash: String,
    val placeId: String?,
    val name: String?,
    val type: String?,
    val brandId: String?,
    val brandName: String?,
    val source: String,
    val targetDistance: Double,
    val extraState: String?
) {

    /**
     * GeoHash.encode(latitude, longitude) fills the geohash slot between longitude and placeId.
     */
    constructor(
        enterTimeStamp: Long,
        enterTimeStampLocal: Long,
        exitTimeStamp: Long,
        exitTimeStampLocal: Long,
        latitude: Double,
        longitude: Double,
        placeId: String?,
        name: String?,
        type: String?,
        brandId: String?,
        brandName: String?,
        source: String,
        targetDistance: Double,
        extraState: String?
    ) : this(
        enterTimeStamp,
        enterTimeStampLocal,
        exitTimeStamp,
        exitTimeStampLocal,
        latitude,
        longitude,
        GeoHash.encode(latitude, longitude),
        placeId,
        name,
        type,
        brandId,
        brandName,
        source,
        targetDistance,
        extraState
    )

    /**
     * Builds the text by plain concatenation and lists every property in declaration order.
     */
    override fun toString(): String =
        "PlaceVisitModel(enterTimeStamp=" + enterTimeStamp + ", enterTimeStampLocal=" + enterTimeStampLocal +
            ", exitTimeStamp=" + exitTimeStamp + ", exitTimeStampLocal=" + exitTimeStampLocal + ", latitude=" +
            latitude + ", longitude=" + longitude + "" + geohash + ", placeId=" + placeId +
            ", name=" + name + ", type=" + type + ", brandId=" + brandId + ", brandName=" +
            brandName + ", source=" + source + ", targetDistance=" + targetDistance +
            ", extraState=" + extraState + ")"
}
