package com.fenronor.jedai.common

import java.util.Date

/**
 * A visit to simulate in place of a detected one
 * @param startDate arrival at the visit location
 * @param endDate leave from the visit location, null while the visit is still open
 * @param timezoneOffset timezone offset of the visit location in milliseconds
 * @param latitude latitude of the visit location
 * @param longitude longitude of the visit location
 * @param netCountry country of the network during the visit
 * @param simCountry country of the SIM during the visit
 */
data class SimulatedVisitConfig(
    val startDate: Date,
    val endDate: Date?,
    val timezoneOffset: Long,
    val latitude: Double,
    val longitude: Double,
    val netCountry: String?,
    val simCountry: String?
)
