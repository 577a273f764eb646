/*
 * Abstracts time queries (wall clock, timezone offset, calendar, day start and elapsed realtime)
 * behind one interface, so the time source can be swapped.
 */
package com.fenronor.jedai.core.common;

import java.util.Calendar;

public interface SystemTime {
    public abstract long currentTimeMillis();

    public abstract int getCurrentTimezoneOffset();

    public abstract Calendar getCalendar();

    public abstract long currentDayStart();

    public abstract long elapsedRealtime();
}
