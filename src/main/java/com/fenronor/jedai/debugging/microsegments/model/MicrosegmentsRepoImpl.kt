/*
 * Gathers statistics for the microsegments debug screen in a fixed order. fetchData walks
 * predefinedOrder and, for each group the caller enabled, calls getAllStats for every type in it.
 * getAllStats sends indexed types to getIndexedStats and the rest to getStats. Both resolve time
 * ranges through getCorrectTimeRanges and make one query to the API singleton per range.
 * User-defined stats are appended after all grouped ones, and a SQLiteFullException on one typed
 * query is logged so that the remaining queries still run.
 */
package com.fenronor.jedai.debugging.microsegments.model

import android.database.sqlite.SQLiteFullException
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption
import javax.inject.Inject

/**
 * The constructor takes no parameters; all data access goes through
 * JedAIApiWrapperThreadSafe.getInstance() at call time.
 */
class MicrosegmentsRepoImpl @Inject constructor() : MicrosegmentsRepo {

    private val logger = JedAILogger.getLogger(MicrosegmentsRepoImpl::class.java)

    /**
     * Fixes both the order of groups and the order of types within each group in fetchData's
     * output. A group that is absent here is never fetched, even when an option selects it.
     */
    private val predefinedOrder = listOf(
        MicrosegmentGroupTypes(MicrosegmentGroup.DRIVING_STATS, listOf(
            Stats.Type.DRIVING_DISTANCE,
            Stats.Type.DRIVING_EVENTS,
            Stats.Type.DRIVING_AVG_SPEED,
            Stats.Type.DRIVING_TIME,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.FLIGHTS, listOf(
            Stats.Type.FLIGHTS_DOMESTIC,
            Stats.Type.FLIGHTS_INTERNATIONAL,
            Stats.Type.DAYS_ABROAD,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.PHYSICAL_ACTIVITIES, listOf(
            Stats.Type.PHYSICAL_ACTIVITIES,
            Stats.Type.PHYSICAL_ACTIVITY_DURATION,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.PHYSICAL_EXERCISES, listOf(
            Stats.Type.PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT,
            Stats.Type.PHYSICAL_EXERCISE_DURATION,
            Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION,
            Stats.Type.PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.APPLICATION, listOf(
            Stats.Type.APP_SESSIONS,
            Stats.Type.APP_SESSION_DURATION,
            Stats.Type.APP_SESSION_DAYS,
            Stats.Type.APP_SESSION_TYPICAL_DURATION,
            Stats.Type.APP_SESSION_DAYS_TYPICAL_FREQUENCY,
            Stats.Type.APP_SESSION_LAST_DATE,
            Stats.Type.APP_SESSION_TYPICAL_FREQUENCY,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.BRANDS, listOf(
            Stats.Type.BRAND_FIRST_VISIT_DATE,
            Stats.Type.BRAND_LAST_VISIT_DATE,
            Stats.Type.BRAND_VISIT_DURATION,
            Stats.Type.BRAND_VISIT_TYPICAL_FREQUENCY,
            Stats.Type.BRAND_VISIT_TYPICAL_DURATION,
            Stats.Type.BRAND_VISITS,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.POI_VISITS, listOf(
            Stats.Type.POI_VISITS,
            Stats.Type.POI_VISIT_DURATION,
            Stats.Type.POI_VISIT_TYPICAL_FREQUENCY,
            Stats.Type.POI_VISIT_TYPICAL_DURATION,
            Stats.Type.POI_FIRST_VISIT_DATE,
            Stats.Type.POI_LAST_VISIT_DATE,
                )),
        MicrosegmentGroupTypes(MicrosegmentGroup.TYPICAL_STEPS_PER_DAY, listOf(
            Stats.Type.STEPS_AVG_PER_WEEKDAY,
                )),
        MicrosegmentGroupTypes(MicrosegmentGroup.SOCIALITE_1, listOf(
            Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.COMMUTING, listOf(
            Stats.Type.USUALLY_LEAVE_HOME_TO_WORK,
            Stats.Type.USUALLY_ENTER_WORK,
            Stats.Type.USUALLY_LEAVE_WORK,
            Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK,
            Stats.Type.HOME_TO_WORK_COMMUTE_TIME,
            Stats.Type.WORK_TO_HOME_COMMUTE_TIME,
            Stats.Type.COMMUTE_DISTANCE,
        )),
        MicrosegmentGroupTypes(MicrosegmentGroup.RIDES, listOf(
            Stats.Type.RIDE_DURATION,
            Stats.Type.RIDE_EVENTS,
            Stats.Type.RIDE_DISTANCE,
            Stats.Type.RIDE_TYPICAL_DURATION,
            Stats.Type.RIDE_TYPICAL_FREQUENCY,
            Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY,
            Stats.Type.RIDE_TYPICAL_DISTANCE,
                )),
    )

    /**
     * Output order is group, then type, then resolved time range, then custom stats. Options whose
     * group is not listed are ignored, and when two options share a group, find uses the first.
     * Example: a FLIGHTS option with ranges [A, B] yields FLIGHTS_DOMESTIC for A and B, then
     * FLIGHTS_INTERNATIONAL for A and B, and so on. A single-range type collapses to its default
     * range.
     */
    override suspend fun fetchData(options: List<MicrosegmentGroupOption>, upToDate: Long) =
        mutableListOf<Stats>().apply {
        predefinedOrder.forEach { group ->
            options.find { it.microsegmentGroup == group.group }?.let { option ->
                group.types.forEach { type ->
                    addAll(getAllStats(type, option.timeRanges, upToDate))
                }
            }
        }
        // Added whatever the options are, so an empty options list still returns every custom
        // stat.
        addAll(getAllCustomStats(upToDate))
    }

    /**
     * hasIndex decides the API call used. The indexed path can add several Stats for one range,
     * while the plain path adds at most one.
     */
    override suspend fun getAllStats(
        type: Stats.Type,
        timeRanges: List<TimeRange>,
        upToDate: Long
    ) = if (type.hasIndex()) {
        getIndexedStats(type, timeRanges, upToDate)
    } else {
        getStats(type, timeRanges, upToDate)
    }

    /**
     * A null userDefinedStats map gives an empty list. Only its keys are used, and a name whose
     * lookup returns null is skipped.
     */
    override fun getAllCustomStats(upToDate: Long): ArrayList<Stats> {
        return ArrayList<Stats>().apply {
            JedAIApiWrapperThreadSafe.getInstance().userDefinedStats?.keys?.forEach { key ->
                getCustomStats(key, upToDate)?.let { add(it) }
            }
        }
    }

    override fun getCustomStats(name: String, upToDate: Long): Stats? {
        // Queries by name with no indexes and no time range, bounded only by upToDate.
        return JedAIApiWrapperThreadSafe.getInstance().getStats(name, null, null, null, upToDate)
    }

    private fun getIndexedStats(
        type: Stats.Type,
        timeRanges: List<TimeRange>,
        upToDate: Long
    ): ArrayList<Stats> {
        return ArrayList<Stats>().apply {
            // Makes one getAllStatsWithIndexes call per resolved range and appends every result to
            // the same list.
            getCorrectTimeRanges(type, timeRanges).forEach {
                addIndexedStats(this, type, it, upToDate)
            }
        }
    }

    private fun addIndexedStats(
        list: ArrayList<Stats>,
        type: Stats.Type,
        timeRange: TimeRange,
        upToDate: Long
    ) {
        try {
            // A null result adds nothing, and entries with a null value are skipped.
            JedAIApiWrapperThreadSafe.getInstance().getAllStatsWithIndexes(type, timeRange, upToDate)?.forEach { stats ->
                stats.value?.let { stats -> list.add(stats) }
            }
        } catch (e: SQLiteFullException) {
            logger.error { "Strange SQL exception $e" }
        }
    }

    private fun getStats(
        type: Stats.Type,
        timeRanges: List<TimeRange>,
        upToDate: Long
    ): ArrayList<Stats> {
        return ArrayList<Stats>().apply {
            getCorrectTimeRanges(type, timeRanges).forEach {
                addStats(this, type, it, upToDate)
            }
        }
    }

    private fun addStats(
        list: ArrayList<Stats>,
        type: Stats.Type,
        timeRange: TimeRange,
        upToDate: Long,
        index1: String? = null,
        index2: String? = null
    ) {
        try {
            // getStats never passes indexes, so index1 and index2 stay null on every call made
            // here.
            val stats = JedAIApiWrapperThreadSafe.getInstance().getStats(type, index1, index2, timeRange, upToDate)
            stats?.let { list.add(stats) }
        } catch (e: SQLiteFullException) {
            logger.error { "Strange SQL exception $e" }
        }
    }

    // Falls back to the type's default range when it allows only one range or none were chosen
    private fun getCorrectTimeRanges(type: Stats.Type, timeRanges: List<TimeRange>): List<TimeRange> {
        // Example: a single-range type with chosen ranges [A, B] gives [default]. A multi-range
        // type with no ranges gives [default], and with [A, B] it gives [A, B].
        return if (type.hasSingleTimeRange() || timeRanges.isEmpty()) {
            listOf(type.defaultTimeRange)
        } else {
            timeRanges
        }
    }

    /**
     * Pairs a group with its ordered types for predefinedOrder.
     */
    private data class MicrosegmentGroupTypes(
        val group: MicrosegmentGroup,
        val types: List<Stats.Type>
    )
}
