/*
 * Builds TimeRange windows (a start and end DateHeaders pair) for days, weeks, periods and spans.
 * Each method snaps the timestamp to a boundary with FenronorDateUtils and converts both ends with
 * DateHeaders.fromTimestamp. Only currentRange reads the injected Interval, and no method keeps
 * state between calls.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.metrics.FenronorDateUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DateWindowProvider @Inject constructor(
    private val interval: Interval,
) : WindowSource {
    override fun dayRange(timestamp: Long): TimeRange = TimeRange(
        DateHeaders.fromTimestamp(FenronorDateUtils.getDayBegin(timestamp)),
        DateHeaders.fromTimestamp(FenronorDateUtils.getDayEnd(timestamp))
    )

    /**
     * Runs from the start of the day `days` before timestamp up to the start of timestamp's own
     * day, so that day is left out.
     */
    override fun dayRangeDaysAgo(days: Int, timestamp: Long): TimeRange {
        return TimeRange(
            DateHeaders.fromTimestamp(FenronorDateUtils.getDaysAgoBeginTimestamp(timestamp, days)),
            DateHeaders.fromTimestamp(FenronorDateUtils.getDayBegin(timestamp))
        )
    }

    /**
     * Unlike dayRangeDaysAgo, this covers only the one day `days` back, ending at that day's end.
     */
    override fun daysAgoRange(days: Int, timestamp: Long): TimeRange {
        val from = FenronorDateUtils.getDaysAgoBeginTimestamp(timestamp, days)
        return TimeRange(
            DateHeaders.fromTimestamp(from),
            DateHeaders.fromTimestamp(FenronorDateUtils.getDayEnd(from))
        )
    }

    override fun weekRange(timestamp: Long): TimeRange {
        val dayBegin = FenronorDateUtils.getDayBegin(timestamp)
        val from = FenronorDateUtils.getFirstDayOfWeekTimestamp(dayBegin)
        // The end is the start plus a fixed number of milliseconds, so start S gives S +
        // 604800000.
        return TimeRange(DateHeaders.fromTimestamp(from), DateHeaders.fromTimestamp(from + ONE_WEEK_MS))
    }

    /**
     * Starts `weeks` whole weeks before the current week's start and ends at that start. For
     * example, weeks=2 starts 14 days before it.
     */
    override fun weeksAgoRange(weeks: Int, timestamp: Long): TimeRange {
        val currentWeekStart = FenronorDateUtils.getFirstDayOfWeekTimestamp(
            FenronorDateUtils.getDayBegin(timestamp),
        )
        return TimeRange(
            DateHeaders.fromTimestamp(currentWeekStart - weeks * ONE_WEEK_MS),
            DateHeaders.fromTimestamp(currentWeekStart)
        )
    }

    /**
     * This is a one-week window moved back by `weeks`, so weeks=0 gives the same range as
     * weekRange. The product weeks * ONE_WEEK_MS is a Long, so it does not wrap as an Int would.
     */
    override fun weekOffsetRange(weeks: Int, timestamp: Long): TimeRange {
        val weekStart = FenronorDateUtils.getFirstDayOfWeekTimestamp(
            FenronorDateUtils.getDayBegin(timestamp),
        ) - weeks * ONE_WEEK_MS
        return TimeRange(DateHeaders.fromTimestamp(weekStart), DateHeaders.fromTimestamp(weekStart + ONE_WEEK_MS))
    }

    override fun offsetRange(offset: Int, timestamp: Long): TimeRange {
        // An offset of -1 is handled apart, using getPeriodBegin(timestamp, true) instead of
        // getPeriodBeginAt.
        val start = if (offset != -1) FenronorDateUtils.getPeriodBeginAt(timestamp, offset) else FenronorDateUtils.getPeriodBegin(timestamp, true)
        return TimeRange(DateHeaders.fromTimestamp(start), DateHeaders.fromTimestamp(FenronorDateUtils.getPeriodEnd(start)))
    }

    /**
     * Runs from `offset` periods before the current period's start up to that start.
     */
    override fun shiftedRange(offset: Int, timestamp: Long): TimeRange {
        val timestamp2 = FenronorDateUtils.getPeriodBegin(timestamp, true)
        val start = FenronorDateUtils.getPeriodsAgoBegin(timestamp2, offset)
        return TimeRange(
            DateHeaders.fromTimestamp(start),
            DateHeaders.fromTimestamp(timestamp2)
        )
    }

    /**
     * Unlike shiftedRange, this shifts from the raw timestamp without first snapping it to a
     * period start, and it spans one period.
     */
    override fun shiftedDayRange(shift: Int, timestamp: Long): TimeRange {
        val start = FenronorDateUtils.getPeriodsAgoBegin(timestamp, shift)
        return TimeRange(DateHeaders.fromTimestamp(start), DateHeaders.fromTimestamp(FenronorDateUtils.getPeriodEnd(start)))
    }

    override fun stepRange(timestamp: Long): TimeRange {
        val start = FenronorDateUtils.getSpanBegin(timestamp)
        return TimeRange(
            DateHeaders.fromTimestamp(start),
            DateHeaders.fromTimestamp(FenronorDateUtils.getSpanEnd(start))
        )
    }

    /**
     * This matches stepRange except that the start comes from getSpanBeginFor with argument 1.
     */
    override fun versionRange(timestamp: Long): TimeRange {
        val version = FenronorDateUtils.getSpanBeginFor(timestamp, 1)
        return TimeRange(
            DateHeaders.fromTimestamp(version),
            DateHeaders.fromTimestamp(FenronorDateUtils.getSpanEnd(version))
        )
    }

    /**
     * Neither end is snapped: the range runs from interval.current() to timestamp exactly.
     */
    override fun currentRange(timestamp: Long): TimeRange = TimeRange(
        DateHeaders.fromTimestamp(interval.current()),
        DateHeaders.fromTimestamp(timestamp)
    )

    private companion object {
        // One week is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, and the L suffix makes it a Long.
        const val ONE_WEEK_MS = 7 * 24 * 60 * 60 * 1000L
    }
}
