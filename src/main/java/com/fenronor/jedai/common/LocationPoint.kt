package com.fenronor.jedai.common

/**
 * Model to hold a point of a location
 * @param latitude latitude of the location
 * @param longitude longitude of the location
 */
data class LocationPoint(val latitude: Double, val longitude: Double)
