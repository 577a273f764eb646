package com.fenronor.jedai.jema.campaign.models

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import kotlinx.serialization.Serializable

/**
 *  Holds notification quotas per predefined time intervals.
 *  It provides a utility method to transform quota values into fixed time intervals.
 *
 *  Quota meanings:
 *
 *  # dailyQuota
 *      - Maximum number of notifications within the current day.
 *
 *  # weeklyQuota
 *      - Maximum number of notifications from the first day of the current week.
 *
 *  # monthlyQuota
 *      - Maximum number of notifications from the first day of the current month.
 *
 *  # last7DaysQuota
 *      - Maximum number of notifications over the last 7 days from the current date.
 *
 *  # last30DaysQuota
 *      - Maximum number of notifications over the last 30 days from the current date.
 *
 *  Functions:
 *  - toInterval(systemTime: SystemTime): List<QuotaInterval>
 *      Converts the quota values into a list of QuotaInterval objects that describe
 *      the time range and quota of each interval, all ending at the end of the current day.
 *      Missing quotas count as 0, and intervals with a quota of 0 are left out.
 */


@Serializable
data class NotificationQuota(
    val scope: MutableSet<String> = hashSetOf(),
    val dailyQuota: Int? = null,
    val weeklyQuota: Int? = null,
    val monthlyQuota: Int? = null,
    val last7DaysQuota: Int? = null,
    val last30DaysQuota: Int? = null,
) {

    companion object

    fun toInterval(systemTime: SystemTime): List<QuotaInterval> {

        // Local time, not UTC: the timezone offset is added before any day boundary is taken, so
        // every from and to below is on this shifted clock.
        val now = systemTime.currentTimeMillis() + systemTime.currentTimezoneOffset

        val dayBegin = FenronorDateUtils.getDayBegin(now)
        val dayEnd = FenronorDateUtils.getDayEnd(now)

        // Week and month starts are cut to midnight so these windows begin on a whole day, like
        // the daily one.
        val weekBegin = FenronorDateUtils.getDayBegin(FenronorDateUtils.getFirstDayOfWeekTimestamp(now))
        val monthBegin = FenronorDateUtils.getDayBegin(FenronorDateUtils.getFirstDayOfMonth(now))

        // Every window ends at dayEnd. Null quotas become 0 and are dropped, but a negative quota
        // passes the filter. The order is daily, weekly, monthly, last 7 days, last 30 days, less
        // any dropped entries. All-null quotas give an empty list.
        return listOf(
            QuotaInterval(dailyQuota ?: 0, dayBegin, dayEnd),
            QuotaInterval(weeklyQuota ?: 0, weekBegin, dayEnd),
            QuotaInterval(monthlyQuota ?: 0, monthBegin, dayEnd),
            QuotaInterval(
                last7DaysQuota ?: 0,
                FenronorDateUtils.getDaysAgoBeginTimestamp(dayBegin, 7),
                dayEnd
            ),
            QuotaInterval(
                last30DaysQuota ?: 0,
                FenronorDateUtils.getDaysAgoBeginTimestamp(dayBegin, 30),
                dayEnd
            )
        ).filter { it.quota != 0 }
    }

}
