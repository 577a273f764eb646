package com.fenronor.jedai.common.poi.config;

import java.util.concurrent.TimeUnit;

/**
 * An enum describing cache eviction policies for cached remote pois.
 */
public enum PoiCacheEvictionPolicy {

    /**
     * evict immediately
     */
    EVICT_IMMED(0),

    /**
     * evict never - unlimited cache time
     */
    EVICT_NEVER(Long.MAX_VALUE),

    /**
     * evict after 24 hours
     */
    EVICT_AFTER_ONE_DAY(TimeUnit.DAYS.toMillis(1)),

    /**
     * evict after one week
     */
    EVICT_AFTER_ONE_WEEK(TimeUnit.DAYS.toMillis(7)),

    /**
     * evict after 30 days
     */
    EVICT_AFTER30_DAYS(TimeUnit.DAYS.toMillis(30));


    /**
     * A duration in milliseconds, e.g. EVICT_AFTER_ONE_DAY holds 86,400,000. EVICT_NEVER holds
     * Long.MAX_VALUE, and adding any positive time to it overflows a long.
     */
    private final long mValue;

    public long getValue() {
        return mValue;
    }


    PoiCacheEvictionPolicy(long value) {
        mValue = value;
    }


    /**
     * Returns an enum element from name value or null if such does not exists.
     *
     * @param strValue name value of searched element.
     * @return found enum element or null.
     */
    public static PoiCacheEvictionPolicy safeValueOf(String strValue) {
        // Matches the exact, case-sensitive constant name. Null or unknown input returns null
        // instead of throwing like valueOf.
        for (PoiCacheEvictionPolicy anEnum : PoiCacheEvictionPolicy.values()) {
            if (anEnum.name().equals(strValue)) {
                return anEnum;
            }
        }

        return null;
    }


}
