package com.fenronor.jedai.core.common;

import android.icu.util.Calendar;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.internal.WeekendTable;

import java.util.Locale;

public class JedAIWeekData {
    private int mWeekendBegin;
    private int mWeekendEnd;
    private int mWorkweekBegin;
    private int mWorkweekEnd;
    private static JedAIWeekData sInstance;

    private JedAIWeekData(Locale locale)
    {
        mWeekendBegin = Calendar.SATURDAY;
        mWeekendEnd = Calendar.SUNDAY;
        mWorkweekBegin = Calendar.MONDAY;
        mWorkweekEnd = Calendar.FRIDAY;

        if (locale == null) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            initJedAIWeekData(locale);
        }
        else {
            initJedAIWeekDataApi24(locale);
        }
    }

    private JedAIWeekData()
    {
        this(getLocaleBasedOnSimCountry());
    }

    public static Locale getLocaleBasedOnSimCountry() {
        JedAI jedAI = JedAI.getInstance();

        if (jedAI == null) {
            return null;
        }

        String country = jedAI.getSimCountry();

        if (country.isEmpty()) {
            return null;
        }

        return new Locale("", country);
    }

    public static JedAIWeekData getInstance() {
        if (sInstance == null) {
            sInstance = new JedAIWeekData();
        }

        return sInstance;
    }

    private void initJedAIWeekData(Locale locale) {
        final int weekendBegin;
        final int weekendEnd;
        final int workweekBegin;
        final int workweekEnd;

        final int[] row = WeekendTable.byCountry.get(locale.getCountry());

        weekendBegin = row == null ? Calendar.SATURDAY : row[0];
        weekendEnd   = row == null ? Calendar.SUNDAY   : row[1];

        workweekBegin = getWeekdayOnset(weekendEnd);
        workweekEnd   = getWeekdayCease(weekendBegin);

        mWeekendBegin  = weekendBegin;
        mWeekendEnd    = weekendEnd;
        mWorkweekBegin = workweekBegin;
        mWorkweekEnd   = workweekEnd;
    }

    private void initJedAIWeekDataApi24(Locale locale) {
        final int weekendBegin;
        final int weekendEnd;
        final int workweekBegin;
        final int workweekEnd;

        final Calendar calendar = Calendar.getInstance(locale);
        final Calendar.WeekData weekData = calendar.getWeekData();

        weekendBegin = weekData == null ? Calendar.SATURDAY : weekData.weekendOnset;
        weekendEnd   = weekData == null ? Calendar.SUNDAY   : weekData.weekendCease;

        workweekBegin = getWeekdayOnset(weekendEnd);
        workweekEnd   = getWeekdayCease(weekendBegin);

        mWeekendBegin  = weekendBegin;
        mWeekendEnd    = weekendEnd;
        mWorkweekBegin = workweekBegin;
        mWorkweekEnd   = workweekEnd;
    }

    /**
     * Weekend start, in {@link Calendar#DAY_OF_WEEK} terms (1 = Sunday).
     */
    public int getCalendarWeekendBegin() { return mWeekendBegin;  }

    /**
     * Weekend end, in {@link Calendar#DAY_OF_WEEK} terms (1 = Sunday).
     */
    public int getCalendarWeekendEnd() { return mWeekendEnd;  }

    /**
     * Workweek start, in {@link Calendar#DAY_OF_WEEK} terms (1 = Sunday).
     */
    public int getCalendarWorkweekBegin() { return mWorkweekBegin;  }

    /**
     * Workweek end, in {@link Calendar#DAY_OF_WEEK} terms (1 = Sunday).
     */
    public int getCalendarWorkweekEnd() { return mWorkweekEnd;  }

    /**
     * Weekend start, in SQLite day-of-week terms (0 = Sunday).
     */
    public int getSQLiteWeekendBegin() { return mWeekendBegin - 1; }

    /**
     * Weekend end, in SQLite day-of-week terms (0 = Sunday).
     */
    public int getSQLiteWeekendEnd() { return mWeekendEnd   - 1; }

    /**
     * Workweek start, in SQLite day-of-week terms (0 = Sunday).
     */
    public int getSQLiteWorkweekBegin() { return mWorkweekBegin - 1; }

    /**
     * Workweek end, in SQLite day-of-week terms (0 = Sunday).
     */
    public int getSQLiteWorkweekEnd() { return mWorkweekEnd - 1; }

    /**
     * Computes the first day of the workweek via the last day of the weekend, in calendar terms.
     * @param first last day of the weekend, in calendar terms
     * @return first day of the workweek, in calendar terms
     */
    private int getWeekdayOnset(final int first) {
        return first == Calendar.SATURDAY ? Calendar.SUNDAY : first + 1;
    }

    /**
     * Computes the last day of the workweek via the first day of the weekend, in calendar terms.
     * @param last first day of the weekend, in calendar terms
     * @return last day of the workweek, in calendar terms
     */
    private int getWeekdayCease(final int last) {
        return last == Calendar.SUNDAY ? Calendar.SATURDAY : last - 1;
    }

}
