/*
 * Builds a DetectedVisit from a SimulatedVisitConfig by copying its times, coordinates and country
 * codes.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.SimulatedVisitConfig

object SimulatedVisitMapper {
    @JvmStatic
    fun map(config: SimulatedVisitConfig): DetectedVisit {
        // A null end date becomes 0L. Only the third value adds timezoneOffset, so a start of 1000
        // with an offset of 3600 gives 4600.
        return DetectedVisit(
            config.startDate.time,
            config.endDate?.time ?: 0L,
            config.startDate.time + config.timezoneOffset,
            config.endDate?.time ?: 0L,
            config.latitude,
            config.longitude,
            0.0, null,
            config.netCountry,
            config.simCountry
        )
    }
}
