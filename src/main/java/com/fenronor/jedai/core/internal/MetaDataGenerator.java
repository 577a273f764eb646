package com.fenronor.jedai.core.internal;

/**
 * The metric groups the stats are generated in. StatsMetricProperty maps each Stats.Type to its
 * group and reads the capabilities a group needs from its base group: the geofence visit groups
 * are generated with their visit group, JEMA_EVENTS with GENERAL; every other group is its own
 * base.
 */
public enum MetaDataGenerator {
    DAYS_ABROAD(null),
    DOMESTIC_FLIGHTS(null),
    INTERNATIONAL_FLIGHTS(null),
    POI_VISITS(null),
    POI_GEOFENCE_VISITS(POI_VISITS),
    BRAND_VISITS(null),
    BRAND_GEOFENCE_VISITS(BRAND_VISITS),
    COMMUTE(null),
    PHYSICAL_ACTIVITIES(null),
    PHYSICAL_EXERCISE(null),
    PHYSICAL_ACTIVITY_DURATION(null),
    STEPS(null),
    GENERAL(null),
    APP_SESSIONS(null),
    DRIVING(null),
    RIDES(null),
    JEMA_EVENTS(GENERAL),
    SOCIAL_ACTIVITY(null);

    private final MetaDataGenerator base;

    MetaDataGenerator(MetaDataGenerator base) {
        this.base = base;
    }

    public MetaDataGenerator getBaseGenerator() {
        return base != null ? base : this;
    }
}
