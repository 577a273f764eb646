/*
 * Computes calendar boundaries for epoch-millisecond timestamps, such as day, week, month and year
 * starts, shifted dates and whole-week counts, all in one fixed time zone. Most methods go through
 * calendarFor, which builds a Calendar in a zone whose ID comes from decode, then set or add
 * fields and read back getTimeInMillis. dateMillis and monthStartMillis build their Calendar from
 * that zone directly. The static initializer must run initTables before any decode call, and only
 * then computes REFERENCE_DAY_MILLIS, which weeksSinceReference measures against. Each public
 * method also updates the shared static counters branchSeed and branchState, whose parity picks
 * which path several methods take.
 */
package com.fenronor.jedai.core.metrics;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.internal.FlagHolderE;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class FenronorDateUtils {
    // Settings of the string decoder, filled in by initTables().
    private static boolean useBytesSource;
    /**
     * Amount subtracted from every character that decode takes out of the alphabet table.
     */
    private static int keyOffset;
    // Counters that only steer the opaque branches.
    private static int branchState;
    /**
     * Picks the char-array input in decode when useBytesSource is false.
     */
    private static boolean useCharsSource;
    /**
     * Lookup table that decode indexes with each input entry after applying the offset.
     */
    private static char[] alphabet;
    /**
     * Midnight of the day built by dateMillis in the static initializer. It is final, so it is
     * assigned once, after initTables has prepared decode.
     */
    public static final long REFERENCE_DAY_MILLIS;
    private static int branchSeed;

    static {
        branchSeed = 1;
        // Must come before dateMillis on the next line, because dateMillis calls decode, which
        // reads alphabet, keyOffset and the source flags set here.
        initTables();
        REFERENCE_DAY_MILLIS = dateMillis(2017, 12, 31);
        int i = branchState + 21;
        branchSeed = i % 128;
        int i2 = i % 2;
    }

    private FenronorDateUtils() {
    }

    /**
     * Shared entry point: every calendarFor-based method gets a fresh Calendar in the same decoded
     * zone, so their results agree on where days begin. Calendar.getInstance(TimeZone) also uses
     * the default locale, which sets the first day of the week.
     */
    public static Calendar calendarFor(long millis) {
        int i = 2 % 2;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decode(null, "", null,
                126 - TextUtils.lastIndexOf("", '0')).intern()));
        calendar.setTime(new Date(millis));
        int i1 = branchSeed + 51;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 0 / 0;
        }
        return calendar;
    }

    public static long nextDayStart(long millis) {
        int i = 2 % 2;
        int i1 = branchSeed + 101;
        branchState = i1 % 128;
        Calendar calendar;
        int i2;
        if (i1 % 2 != 0) {
            calendar = calendarFor(millis);
            calendar.add(24, 0);
            calendar.set(30, 1);
            calendar.set(58, 0);
            calendar.set(93, 1);
            i2 = 64;
        } else {
            calendar = calendarFor(millis);
            // On this path the day moves forward by DAY_OF_YEAR before the time fields are
            // cleared, so 15:40 on one day becomes 00:00:00.000 of the next. MILLISECOND (14) is
            // cleared after the branch.
            calendar.add(6, 1);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            i2 = 14;
        }
        calendar.set(i2, 0);
        long timeInMillis = calendar.getTimeInMillis();
        int i3 = branchSeed + 55;
        branchState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return timeInMillis;
    }

    public static long nextWeekStart(long millis) {
        int i = 2 % 2;
        int i1 = branchState + 51;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        Calendar calendarFor = calendarFor(millis);
        // Moves one WEEK_OF_YEAR ahead, then sets DAY_OF_WEEK to SUNDAY (1) within that week.
        // Because the week is defined by the locale's first day, the Sunday chosen can fall at the
        // start or the end of that week.
        calendarFor.add(3, 1);
        calendarFor.set(7, 1);
        calendarFor.set(11, 0);
        calendarFor.set(12, 0);
        calendarFor.set(13, 0);
        calendarFor.set(14, 0);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i3 = branchState + 53;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 78 / 0;
        }
        return timeInMillis;
    }

    public static long nextMonthStart(long millis) {
        int i = 2 % 2;
        int i1 = branchSeed + 67;
        branchState = i1 % 128;
        Calendar calendarFor;
        if (i1 % 2 != 0) {
            calendarFor = calendarFor(millis);
            calendarFor.add(5, 0);
            calendarFor.set(3, 0);
            calendarFor.set(72, 0);
            calendarFor.set(11, 0);
            calendarFor.set(23, 0);
            calendarFor.set(111, 1);
        } else {
            calendarFor = calendarFor(millis);
            // Adds one MONTH before forcing day 1, so a day past the end of the next month is
            // clamped first. For example, 31 January becomes 28 or 29 February and then 1
            // February, rather than rolling into March.
            calendarFor.add(2, 1);
            calendarFor.set(5, 1);
            calendarFor.set(11, 0);
            calendarFor.set(12, 0);
            calendarFor.set(13, 0);
            calendarFor.set(14, 0);
        }

        long timeInMillis = calendarFor.getTimeInMillis();
        int i2 = branchState + 33;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        return timeInMillis;
    }

    public static int yearOf(long millis) {
        int i = 2 % 2;
        int i1 = branchSeed + 43;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        int year = calendarFor(millis).get(1);
        int i3 = branchState + 85;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return year;
    }

    public static int weeksSinceReference(long millis) {
        int i = 2 % 2;
        int state = branchState;
        int i1 = state + 43;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        // 604,800,000 ms is seven 24-hour days. The long division truncates toward zero, so a
        // timestamp 10 days after the reference gives 1, and one 1 day before it gives 0, the same
        // as the first week after it.
        int weeks = (int) ((millis - REFERENCE_DAY_MILLIS) / 604800000L);
        int i4 = state + 5;
        branchSeed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 78 / 0;
        }
        return weeks;
    }

    public static long nextSundayStart(long millis) {
        int i = 2 % 2;
        int i1 = branchSeed + 109;
        branchState = i1 % 128;
        return i1 % 2 != 0 ? millis | 60 / calendarFor(millis).get(125) / 90 ^ 0x5265c00L
                : nextDayStart(millis + (7 - calendarFor(millis).get(7)) * 86400000L);
    }

    public static long getFirstDayOfWeekTimestamp(long millis) {
        int i = 2 % 2;
        int i1 = branchState + 61;
        branchSeed = i1 % 128;
        long result = i1 % 2 == 0 ? millis / (calendarFor(millis).get(3) - 1 - 86400000L)
                : millis - (calendarFor(millis).get(7) - 1) * 86400000L;
        int i2 = branchState + 97;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    public static long nextMonth(long millis) {
        int i = 2 % 2;
        int i1 = branchSeed + 109;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        Calendar calendarFor = calendarFor(millis);
        // Keeps the time of day. If the target month is shorter, add clamps the day, so day 31
        // becomes the last day of the next month.
        calendarFor.add(2, 1);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i3 = branchState + 9;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return timeInMillis;
    }

    public static long monthsAgoStart(long millis, int i) {
        int i1 = 2 % 2;
        int i2 = branchState + 89;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        Calendar calendarFor = calendarFor(millis);
        // A positive i moves back i months and a negative i moves forward. monthStart with true
        // then truncates the result: 15 March with i = 2 becomes 15 January, then 1 January 00:00.
        calendarFor.add(2, -i);
        long monthStart = monthStart(calendarFor.getTimeInMillis(), true);
        int i4 = branchState + 53;
        branchSeed = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return monthStart;
    }

    public static long getDayEnd(long millis) {
        int i = 2 % 2;
        int i1 = branchSeed + 87;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        // Adds a fixed 86,400,000 ms to the day's start rather than one calendar day.
        long dayEnd = getDayBegin(millis) + 86400000L;
        int i3 = branchSeed + 41;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return dayEnd;
    }

    public static long getDayBegin(long millis) {
        int i = 2 % 2;
        int i1 = branchState + 27;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        Calendar calendarFor = calendarFor(millis);
        calendarFor.set(11, 0);
        calendarFor.set(12, 0);
        calendarFor.set(13, 0);
        calendarFor.set(14, 0);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i3 = branchState + 71;
        branchSeed = i3 % 128;
        int i4 = i3 % 2;
        return timeInMillis;
    }

    public static long dateMillis(int i, int i2, int i3) {
        int i4 = 2 % 2;
        int i5 = branchState + 21;
        branchSeed = i5 % 128;
        int i6 = i5 % 2;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decode(null, "", null,
                TextUtils.indexOf("", '0', 0, 0) + 128).intern()));
        instance.set(1, i);
        // Callers pass a 1-based month and Calendar's MONTH is 0-based, so 12 becomes 11. Calendar
        // is lenient, so month 13 or an oversized day rolls forward into the next month or year.
        instance.set(2, i2 - 1);
        instance.set(5, i3);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long timeInMillis = instance.getTimeInMillis();
        int i7 = branchState + 35;
        branchSeed = i7 % 128;
        if (i7 % 2 == 0) {
            int i8 = 32 / 0;
        }
        return timeInMillis;
    }

    public static long getDaysAgoBeginTimestamp(long j, int i) {
        int i1 = 2 % 2;
        int i2 = branchState + 13;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        Calendar calendarFor = calendarFor(j);
        calendarFor.set(11, 0);
        calendarFor.set(12, 0);
        calendarFor.set(13, 0);
        calendarFor.set(14, 0);
        // Days are subtracted after the time is cleared, on DAY_OF_YEAR, and the add carries into
        // YEAR. For example, 2 January with i = 3 gives 30 December of the previous year at 00:00.
        calendarFor.add(6, -i);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i4 = branchSeed + 49;
        branchState = i4 % 128;
        int i5 = i4 % 2;
        return timeInMillis;
    }

    public static long startOfPreviousYear(long millis, int i) {
        int i1 = 2 % 2;
        int i2 = branchSeed + 123;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        Calendar calendarFor = calendarFor(millis);
        calendarFor.set(2, 0);
        calendarFor.set(5, 1);
        calendarFor.set(2, 0);
        calendarFor.set(11, 0);
        calendarFor.set(12, 0);
        calendarFor.set(13, 0);
        calendarFor.set(14, 0);
        // The year is decremented last, after moving to 1 January 00:00. Any day of year Y
        // therefore gives the start of Y − 1.
        calendarFor.add(1, -1);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i4 = branchSeed + 121;
        branchState = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return timeInMillis;
    }

    public static long monthStart(long j, boolean z) {
        int i = 2 % 2;
        int i1 = branchSeed + 61;
        branchState = i1 % 128;
        Calendar calendarFor;
        if (i1 % 2 != 0) {
            calendarFor = calendarFor(j);
            calendarFor.set(4, 0);
            calendarFor.set(109, 0);
            calendarFor.set(10, 0);
            calendarFor.set(100, 1);
            calendarFor.set(73, 0);
            if (z) {
                return calendarFor.getTimeInMillis();
            }
        } else {
            calendarFor = calendarFor(j);
            calendarFor.set(5, 1);
            calendarFor.set(11, 0);
            calendarFor.set(12, 0);
            calendarFor.set(13, 0);
            calendarFor.set(14, 0);
            // With z true, the result is the first of the timestamp's month at 00:00:00.000. With
            // z false, it is moved forward before returning.
            if (z) {
                return calendarFor.getTimeInMillis();
            }
        }
        int i2 = branchState + 97;
        branchSeed = i2 % 128;
        if (i2 % 2 == 0) {
            calendarFor.add(3, 1);
        } else {
            // Adding one MONTH to the first of a month gives the first of the following month, for
            // example 1 March to 1 April.
            calendarFor.add(2, 1);
        }

        int i3 = branchSeed + 9;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return calendarFor.getTimeInMillis();
    }

    public static long monthStartMillis(int i, int i2, boolean z) {
        int i3 = 2 % 2;
        int i4 = branchSeed + 113;
        branchState = i4 % 128;
        int i5 = i4 % 2;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decode(null, "", null,
                126 - android.os.Process.getGidForName("")).intern()));
        instance.set(1, i);
        // Converts the 1-based month to Calendar's 0-based MONTH. With z false the month is then
        // advanced once, so month 12 gives 1 January of the following year.
        instance.set(2, i2 - 1);
        instance.set(5, 1);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        if (!z) {
            instance.add(2, 1);
            int i6 = branchSeed + 31;
            branchState = i6 % 128;
            int i7 = i6 % 2;
        }
        return instance.getTimeInMillis();
    }

    public static long startOfMonth(long millis, int i) {
        int i1 = 2 % 2;
        int i2 = branchSeed + 107;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        Calendar calendarFor = calendarFor(millis);
        int year = calendarFor.get(1);
        // i is a 0-based month. If it lies after the timestamp's month, the previous year is used,
        // so the result is never later than the current month. In March (2), i = 10 gives 1
        // November of the previous year, while i = 2 gives 1 March of this year.
        if (i > calendarFor.get(2)) {
            year--;
            int i4 = branchState + 47;
            branchSeed = i4 % 128;
            int i5 = i4 % 2;
        }
        calendarFor.set(1, year);
        calendarFor.set(2, i);
        calendarFor.set(5, 1);
        calendarFor.set(11, 0);
        calendarFor.set(12, 0);
        calendarFor.set(13, 0);
        calendarFor.set(14, 0);
        return calendarFor.getTimeInMillis();
    }

    public static long getFirstDayOfMonth(long millis) {
        int i = 2 % 2;
        int i1 = branchState + 17;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        Calendar calendarFor = calendarFor(millis);
        // Sets MONTH to the value it already holds, so only the day and time fields change the
        // date.
        calendarFor.set(2, calendarFor.get(2));
        calendarFor.set(5, 1);
        calendarFor.set(11, 0);
        calendarFor.set(12, 0);
        calendarFor.set(13, 0);
        calendarFor.set(14, 0);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i3 = branchState + 79;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return timeInMillis;
    }

    public static long nextYear(long j) {
        int i = 2 % 2;
        int i1 = branchSeed + 33;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        Calendar calendarFor = calendarFor(j);
        // Adds one YEAR while keeping month, day and time. A 29 February input clamps to 28
        // February.
        calendarFor.add(1, 1);
        long timeInMillis = calendarFor.getTimeInMillis();
        int i3 = branchState + 87;
        branchSeed = i3 % 128;
        int i4 = i3 % 2;
        return timeInMillis;
    }

    public static long yearStart(long j) {
        int i = 2 % 2;
        int i1 = branchState + 105;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        // Delegates with true, which asks yearBoundary for 1 January 00:00 of the timestamp's
        // year.
        long yearBoundary = yearBoundary(j, true);
        int i3 = branchSeed + 67;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return yearBoundary;
    }

    public static long yearEnd(long j) {
        int i = 2 % 2;
        int i1 = branchState + 109;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        // Delegates with false, which asks yearBoundary for the last day of the year.
        long yearBoundary = yearBoundary(j, false);
        int i3 = branchState + 63;
        branchSeed = i3 % 128;
        int i4 = i3 % 2;
        return yearBoundary;
    }

    private static long yearBoundary(long millis, boolean z) {
        int i = 2 % 2;
        int i1 = branchSeed + 97;
        branchState = i1 % 128;
        Calendar calendarFor;
        if (i1 % 2 != 0) {
            calendarFor = calendarFor(millis);
            calendarFor.set(5, 0);
            calendarFor.set(4, 1);
            calendarFor.set(43, 0);
            calendarFor.set(87, 1);
            calendarFor.set(52, 0);
            calendarFor.set(30, 0);
            if (!z) {
                calendarFor.set(2, 11);
                calendarFor.set(5, 31);
            }
        } else {
            calendarFor = calendarFor(millis);
            calendarFor.set(2, 0);
            calendarFor.set(5, 1);
            calendarFor.set(11, 0);
            calendarFor.set(12, 0);
            calendarFor.set(13, 0);
            calendarFor.set(14, 0);
            if (!z) {
                // For the end boundary, month and day are moved to 31 December after the time
                // fields were cleared. The result is therefore the start of that day, not its
                // final millisecond.
                calendarFor.set(2, 11);
                calendarFor.set(5, 31);
            }
        }

        long timeInMillis = calendarFor.getTimeInMillis();
        int i2 = branchSeed + 53;
        branchState = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 52 / 0;
        }
        return timeInMillis;
    }

    public static String lookup(int i) {
        int i1 = 2 % 2;
        int i2 = branchSeed + 57;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        // Callers use 1-based indexes. lookupString accepts 0 to 6, so lookup(1) to lookup(7)
        // succeed, while lookup(0) or lookup(8) reach the default case and throw.
        String lookupString = lookupString(i - 1);
        int i4 = branchSeed + 31;
        branchState = i4 % 128;
        int i5 = i4 % 2;
        return lookupString;
    }

    private static String lookupString(int index) {
        int i = 2 % 2;
        int i1 = branchState + 23;
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        // Each case decodes with its own offset, built from a framework call plus or minus a
        // constant, and interns the result.
        switch (index) {
            case 0:
                return decode(null, "", null,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127).intern();
            case 1:
                return decode(null, "", null,
                        127 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
            case 2:
                return decode(null, "", null, 127 - Color.green(0)).intern();
            case 3:
                return decode(null, "", null,
                        127 - TextUtils.getTrimmedLength("")).intern();
            case 4: {
                String str = decode(null, "", null,
                        Gravity.getAbsoluteGravity(0, 0) + 127).intern();
                int i3 = branchSeed + 101;
                branchState = i3 % 128;
                int i4 = i3 % 2;
                return str;
            }
            case 5:
                return decode(null, "", null,
                        127 - TextUtils.indexOf("", "", 0)).intern();
            case 6:
                return decode(null, "", null,
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 127).intern();
            default:
                // Unknown indexes throw IllegalStateException, whose message is a decoded prefix
                // followed by the index.
                throw new IllegalStateException(new StringBuilder()
                        .append(decode(null, "", null,
                                127 - TextUtils.getOffsetBefore("", 0)).intern())
                        .append(index).toString());
        }
    }

    // Reads the chosen source backwards and maps each entry through the alphabet table.
    private static String decode(int[] codes, String bytesSource, String charsSource, int offset) {
        // The input is converted to chars or bytes before the lock is taken. The lock then covers
        // only the table walk.
        try {
            char[] chars = charsSource != null ? charsSource.toCharArray() : null;
            byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
            String result;
            // The loop counter and length live in shared static fields of FlagHolderE. Holding
            // FlagHolderE.lock keeps concurrent decode calls from overwriting each other's
            // position.
            synchronized (FlagHolderE.lock) {
                char[] table = alphabet;
                int shift = keyOffset;
                // The flags are checked in a fixed order: bytes first, then chars, then the int
                // codes. Each output char is table[entry ± offset] − keyOffset. The bytes path
                // adds the offset, and the other two paths subtract it.
                if (useBytesSource) {
                    char[] out = new char[FlagHolderE.length = bytes.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        out[FlagHolderE.index] = (char) (table[bytes[FlagHolderE.length - 1 - FlagHolderE.index] + offset] - shift);
                        FlagHolderE.index++;
                    }
                    return new String(out);
                }
                if (useCharsSource) {
                    char[] out = new char[FlagHolderE.length = chars.length];
                    FlagHolderE.index = 0;
                    while (FlagHolderE.index < FlagHolderE.length) {
                        out[FlagHolderE.index] = (char) (table[chars[FlagHolderE.length - 1 - FlagHolderE.index] - offset] - shift);
                        FlagHolderE.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[FlagHolderE.length = codes.length];
                FlagHolderE.index = 0;
                while (FlagHolderE.index < FlagHolderE.length) {
                    out[FlagHolderE.index] = (char) (table[codes[FlagHolderE.length - 1 - FlagHolderE.index] - offset] - shift);
                    FlagHolderE.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable e) {
            // Every failure, including checked ones from getBytes, leaves through rethrow
            // unchanged instead of being wrapped.
            throw rethrow(e);
        }
    }

    /**
     * Sets up the table, shift and source flags that decode reads. It has to run before the first
     * decode call, which the static initializer ensures.
     */
    static void initTables() {
        keyOffset = 243;
        useCharsSource = true;
        alphabet = new char[]{};
        useBytesSource = true;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
     * RuntimeException return type only lets callers write throw rethrow(e) to satisfy the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
