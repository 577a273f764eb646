package com.fenronor.jedai.common

/**
 * Model to hold location information
 * @param timeStamp timestamp in UTC milliseconds when the location was recorded
 * @param latitude latitude of the location
 * @param longitude longitude of the location
 * @param speed speed in meters per second or -1 if unknown
 * @param bearing bearing in degrees or -1 if unknown
 * @param altitude altitude of the location
 * @param timeZoneOffset representation of the timezone offset in milliseconds, this value is based on the TimeZone the location data was recorded in.
 * @param geoHash geohash pointing to the location
 */
data class LocationModel(val timeStamp: Long,
                         val latitude: Double,
                         val longitude: Double,
                         val speed: Double = -1.0,
                         val bearing: Double = -1.0,
                         val altitude: Double,
                         val timeZoneOffset: Long,
                         val geoHash: String)
