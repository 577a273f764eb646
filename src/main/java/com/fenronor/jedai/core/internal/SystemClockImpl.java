/*
 * Singleton SystemTime backed by the device clocks: wall time from System.currentTimeMillis, time
 * since boot from SystemClock, and calendar fields in the default time zone.
 */
package com.fenronor.jedai.core.internal;

import android.os.SystemClock;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SystemClockImpl implements SystemTime {

    @Inject
    public SystemClockImpl() {

    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long currentDayStart() {
        Calendar c = getCalendar();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        int millisecond = c.get(Calendar.MILLISECOND);

        // Subtracts the part of today already elapsed. At 14:30:15.250 that is 50,400,000 +
        // 1,800,000 + 15,000 + 250 = 52,215,250 ms, which takes the clock fields back to
        // 00:00:00.000.
        return c.getTimeInMillis() - hour * 60 * 60 * 1000L - minute * 60 * 1000L - second * 1000L - millisecond;
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int getCurrentTimezoneOffset() {
        // Offset from UTC in milliseconds at this instant, including daylight saving; for example,
        // it is 7,200,000 in a zone at UTC+2.
        return TimeZone.getDefault().getOffset(currentTimeMillis());
    }

   @Override
   public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
