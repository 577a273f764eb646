package com.fenronor.jedai.core.internal;

import android.icu.util.Calendar;

import java.util.HashMap;
import java.util.Map;

/**
 * Weekend of the countries whose weekend is not Saturday to Sunday, for devices without ICU week
 * data (before API 24): country code to {weekend begin, weekend end}, in Calendar.DAY_OF_WEEK terms.
 * Countries not listed have a Saturday to Sunday weekend.
 */
public final class WeekendTable {

    public static final Map<String, int[]> byCountry = new HashMap<>();

    static {
        int[] fridayToSaturday = {Calendar.FRIDAY, Calendar.SATURDAY};
        for (String country : new String[]{"BH", "DZ", "EG", "IL", "IQ", "JO", "KW", "LY", "OM", "QA", "SA", "SD", "SY", "YE"}) {
            byCountry.put(country, fridayToSaturday);
        }
        byCountry.put("AF", new int[]{Calendar.THURSDAY, Calendar.FRIDAY});
        byCountry.put("IR", new int[]{Calendar.FRIDAY, Calendar.FRIDAY});
        byCountry.put("IN", new int[]{Calendar.SUNDAY, Calendar.SUNDAY});
        byCountry.put("UG", new int[]{Calendar.SUNDAY, Calendar.SUNDAY});
    }

    private WeekendTable() {
    }
}
