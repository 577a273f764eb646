/*
 * Maps a historical report event to a ReportResult. Id, version name and package name come from
 * the event's details; the other fields get the current time, zeros or empty strings.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.mapper.Mapper
import javax.inject.Inject

class ReportMapper @Inject constructor() :
    Mapper<ChangeEvent.HistoricalReport, ReportResult> {

    override fun mapFrom(input: ChangeEvent.HistoricalReport): ReportResult {
        // The two timestamps are read separately, so the end can be a few milliseconds later than
        // the start.
        val startTimeStamp = System.currentTimeMillis()
        val endTimeStamp = System.currentTimeMillis()
        return ReportResult(
            endTimeStamp,
            0L,
            startTimeStamp,
            0L,
            input.details().id(),
            input.details().versionName(),
            input.details().packageName(),
            "",
            ""
        )
    }
}
