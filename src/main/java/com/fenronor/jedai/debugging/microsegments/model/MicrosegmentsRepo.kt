/*
 * Declares the source of microsegment stats, offering suspending fetches by group options or by
 * type and time ranges, and non-suspending lookups of custom stats, all bounded by an upToDate
 * value.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption

interface MicrosegmentsRepo {

    suspend fun fetchData(options: List<MicrosegmentGroupOption>, upToDate: Long): List<Stats>

    suspend fun getAllStats(
        type: Stats.Type,
        timeRanges: List<TimeRange>,
        upToDate: Long
    ): List<Stats>

    fun getAllCustomStats(upToDate: Long): ArrayList<Stats>

    fun getCustomStats(name: String, upToDate: Long): Stats?
}
