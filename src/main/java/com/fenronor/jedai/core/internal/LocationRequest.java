/*
 * A clock whose current time comes from the timestamp field instead of the system. Both
 * currentTimeMillis and getCalendar read that field.
 */
package com.fenronor.jedai.core.internal;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocationRequest extends SystemClockImpl {
    /**
     * Package-private and 0 until set, so both getters report the epoch start until code in this
     * package assigns it.
     */
    long timestamp;

    @Override
    public final Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(this.timestamp);
        return calendar;
    }

    @Override
    public final long currentTimeMillis() {
        return this.timestamp;
    }

    @Override
    public final long elapsedRealtime() {
        // Returns Long.MIN_VALUE whatever the timestamp holds.
        return Long.MIN_VALUE;
    }

    @Inject
    public LocationRequest() {
    }
}
