/*
 * Names the periods a statistic can cover, each with a camelCase external string returned by
 * getValue, and maps such a string back to a constant in fromString.
 * Stats.Type.getDefaultTimeRange picks either OVERALL or LAST_14_WEEKS from this set.
 */
package com.fenronor.jedai.common.stats;

/**
 * Range of time for the given stats to be calculated.
 */
public enum TimeRange {
    TODAY("today"),
    YESTERDAY("yesterday"),

    DAY_1_DAY_AGO("day1DayAgo"),
    DAY_2_DAYS_AGO("day2DaysAgo"),
    DAY_3_DAYS_AGO("day3DaysAgo"),
    DAY_4_DAYS_AGO("day4DaysAgo"),
    DAY_5_DAYS_AGO("day5DaysAgo"),
    DAY_6_DAYS_AGO("day6DaysAgo"),
    DAY_7_DAYS_AGO("day7DaysAgo"),

    LAST_3_DAYS("last3Days"),
    LAST_7_DAYS("last7Days"),
    LAST_30_DAYS("last30Days"),

    THIS_WEEK("thisWeek"),
    LAST_WEEK("lastWeek"),

    WEEK_1_WEEK_AGO("week1WeekAgo"),
    WEEK_2_WEEKS_AGO("week2WeeksAgo"),
    WEEK_3_WEEKS_AGO("week3WeeksAgo"),
    WEEK_4_WEEKS_AGO("week4WeeksAgo"),
    WEEK_5_WEEKS_AGO("week5WeeksAgo"),
    WEEK_6_WEEKS_AGO("week6WeeksAgo"),

    LAST_2_WEEKS("last2Weeks"),
    LAST_3_WEEKS("last3Weeks"),
    LAST_4_WEEKS("last4Weeks"),
    LAST_14_WEEKS("last14Weeks"),

    THIS_MONTH("thisMonth"),
    LAST_MONTH("lastMonth"),
    MONTH_1_MONTH_AGO("month1MonthAgo"),
    MONTH_2_MONTHS_AGO("month2MonthsAgo"),
    MONTH_3_MONTHS_AGO("month3MonthsAgo"),
    MONTH_4_MONTHS_AGO("month4MonthsAgo"),
    MONTH_5_MONTHS_AGO("month5MonthsAgo"),
    MONTH_6_MONTHS_AGO("month6MonthsAgo"),
    LAST_3_MONTHS("last3Months"),
    LAST_6_MONTHS("last6Months"),

    LAST_JANUARY("lastJanuary"),
    LAST_FEBRUARY("lastFebruary"),
    LAST_MARCH("lastMarch"),
    LAST_APRIL("lastApril"),
    LAST_MAY("lastMay"),
    LAST_JUNE("lastJune"),
    LAST_JULY("lastJuly"),
    LAST_AUGUST("lastAugust"),
    LAST_SEPTEMBER("lastSeptember"),
    LAST_OCTOBER("lastOctober"),
    LAST_NOVEMBER("lastNovember"),
    LAST_DECEMBER("lastDecember"),

    THIS_YEAR("thisYear"),
    LAST_YEAR("lastYear"),

    /**
     * OVERALL is also the fallback of fromString, so getting OVERALL back does not show whether
     * the input was "overall" or unrecognised.
     */
    OVERALL("overall");

    private final String mValue;

    TimeRange(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Scans in order with case-sensitive equals. "last14Weeks" gives LAST_14_WEEKS, but
     * "Last14Weeks", any unknown string or null gives OVERALL without throwing, since
     * getValue().equals(null) is false. Unlike Stats.Type.getByName, it never returns null.
     */
    public static TimeRange fromString(String value) {
        for (TimeRange timeRange : TimeRange.values()) {
            if (timeRange.getValue().equals(value)) {
                return timeRange;
            }
        }
        return OVERALL;
    }
}
