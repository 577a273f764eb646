package com.fenronor.jedai.common

/**
 * Model to hold visit information
 * @param id identifier of the visit
 * @param enterDate timestamp of the arrival at the visit location in milliseconds
 * @param exitDate  timestamp of the leave from the visit location in milliseconds
 * @param center location of the visit
 * @param timeZoneOffset representation of the timezone offset in milliseconds, this value is based on the TimeZone the location data was recorded in.
 * @param poi poi associated with the visit, null if not found
 */
data class VisitModel(
    val id: Int,
    val enterDate: Long,
    val exitDate: Long,
    val center: LocationPoint,
    val timeZoneOffset: Long,
    val poi: PoiModel? = null
)
