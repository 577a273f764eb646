/*
 * Defines a fixed set of microsegment groups, each pairing an external string name with a long
 * time interval, and maps each group to the set of Stats.Type values it covers. Callers resolve a
 * group from its external name with getByName, then read its interval or ask getMicrosegmentTypes
 * for its types. The enum holds no mutable state, and each call to getMicrosegmentTypes builds a
 * fresh set, so a caller can change the result without affecting later calls.
 */
package com.fenronor.jedai.common.stats;

import java.util.HashSet;
import java.util.Set;

public enum MicrosegmentGroup {

    /**
     * Most groups share the interval 43200000, APPLICATION uses 60000, which is 720 times smaller,
     * and JEMA and USER_DEFINED use Long.MAX_VALUE, the largest long value.
     */
    FLIGHTS("Flights", 43200000L),
    DRIVING_STATS("DrivingStats", 43200000L),
    PHYSICAL_ACTIVITIES("PhysicalActivities", 43200000L),
    PHYSICAL_EXERCISES("PhysicalExercises", 43200000L),
    SOCIALITE_1("Socialite1", 43200000L),
    LAST_RETURN_TIME_TO_HOME("LastReturnTimeToHome", 43200000L),
    USER_NIGHTLY_RESTING_TIME("UserNightlyRestingTime", 43200000L),
    HAS_KIDS("HasKids", 43200000L),
    TYPICAL_STEPS_PER_DAY("TypicalStepsPerDay", 43200000L),
    COMMUTING("Commuting", 43200000L),
    BRANDS("Brands", 43200000L),
    POI_VISITS("POIVisits", 43200000L),
    JEMA("JeMA", Long.MAX_VALUE),
    USER_DEFINED("UserDefined", Long.MAX_VALUE),
    TRAVEL("Travel", 43200000L),
    RIDES("Rides", 43200000L),
    APPLICATION("Application", 60000L),
    GBRANDS("GBrands", 43200000L),
    POI_G_VISIT("POIGVisit", 43200000L),
    DEEP("Deep", 43200000L),
    JEMA_EVENTS("JeMAEvents", 43200000L);

    /**
     * External name matched by getByName, which differs from the constant name (POI_VISITS holds
     * "POIVisits"); it must stay unique across constants because the lookup returns the first
     * match in declaration order.
     */
    private final String mValue;
    private final long mTimeInterval;

    private MicrosegmentGroup(String value, final long timeInterval) {
        mValue = value;
        mTimeInterval = timeInterval;
    }

    /**
     * Returns the same external name that getByName matches, so getByName(g.getValue()) gives back
     * g for every constant while the names stay distinct.
     */
    public String getValue() {
        return mValue;
    }

    public long getTimeInterval() {
        return mTimeInterval;
    }

    /**
     * Builds a new HashSet on each call from the switch below; the four groups without a case,
     * LAST_RETURN_TIME_TO_HOME, USER_NIGHTLY_RESTING_TIME, HAS_KIDS and TRAVEL, skip the switch
     * and get an empty set rather than an error.
     */
    public Set<Stats.Type> getMicrosegmentTypes() throws IllegalArgumentException {
        final Set<Stats.Type> types = new HashSet<>();
        switch (this) {

            case FLIGHTS:
                types.add(Stats.Type.FLIGHTS_DOMESTIC);
                types.add(Stats.Type.FLIGHTS_INTERNATIONAL);
                types.add(Stats.Type.DAYS_ABROAD);
                break;
            case DRIVING_STATS:
                types.add(Stats.Type.DRIVING_AVG_SPEED);
                types.add(Stats.Type.DRIVING_TIME);
                types.add(Stats.Type.DRIVING_EVENTS);
                types.add(Stats.Type.DRIVING_DISTANCE);
                break;
            case PHYSICAL_ACTIVITIES:
                types.add(Stats.Type.PHYSICAL_ACTIVITIES);
                types.add(Stats.Type.PHYSICAL_ACTIVITY_DURATION);
                break;
            case PHYSICAL_EXERCISES:
                types.add(Stats.Type.PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT);
                types.add(Stats.Type.PHYSICAL_EXERCISE_DURATION);
                types.add(Stats.Type.PHYSICAL_EXERCISE_TYPICAL_DURATION);
                types.add(Stats.Type.PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY);
                break;
            case SOCIALITE_1:
                types.add(Stats.Type.SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK);
                break;
            case TYPICAL_STEPS_PER_DAY:
                types.add(Stats.Type.STEPS_AVG_PER_WEEKDAY);
                types.add(Stats.Type.STEPS_COUNT);
                break;
            case COMMUTING:
                types.add(Stats.Type.USUALLY_ENTER_HOME_AFTER_WORK);
                types.add(Stats.Type.USUALLY_LEAVE_HOME_TO_WORK);
                types.add(Stats.Type.USUALLY_ENTER_WORK);
                types.add(Stats.Type.USUALLY_LEAVE_WORK);
                types.add(Stats.Type.HOME_TO_WORK_COMMUTE_TIME);
                types.add(Stats.Type.WORK_TO_HOME_COMMUTE_TIME);
                types.add(Stats.Type.COMMUTE_DISTANCE);
                break;
            // Type sets can overlap: BRAND_VISITS belongs to both GBRANDS and BRANDS, so
            // collecting types from several groups into one set keeps a single copy of it.
            case GBRANDS:
                types.add(Stats.Type.BRAND_GEOFENCE_VISITS);
                types.add(Stats.Type.BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY);
                types.add(Stats.Type.BRAND_GEOFENCE_VISIT_TYPICAL_DURATION);
                types.add(Stats.Type.BRAND_GEOFENCE_FIRST_VISIT_DATE);
                types.add(Stats.Type.BRAND_GEOFENCE_LAST_VISIT_DATE);
                types.add(Stats.Type.BRAND_GEOFENCE_LAST_VISIT_DATETIME);
                types.add(Stats.Type.BRAND_VISITS);
                break;
            case BRANDS:
                types.add(Stats.Type.BRAND_LAST_VISIT_DATE);
                types.add(Stats.Type.BRAND_FIRST_VISIT_DATE);
                types.add(Stats.Type.BRAND_VISIT_DURATION);
                types.add(Stats.Type.BRAND_VISIT_TYPICAL_DURATION);
                types.add(Stats.Type.BRAND_VISIT_TYPICAL_FREQUENCY);
                types.add(Stats.Type.BRAND_VISITS);
                break;
            // POI_VISITS is shared in the same way with the POI_VISITS group, so the geofence and
            // plain visit groups both report that type.
            case POI_G_VISIT:
                types.add(Stats.Type.POI_GEOFENCE_VISITS);
                types.add(Stats.Type.POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY);
                types.add(Stats.Type.POI_GEOFENCE_VISIT_TYPICAL_DURATION);
                types.add(Stats.Type.POI_GEOFENCE_FIRST_VISIT_DATE);
                types.add(Stats.Type.POI_GEOFENCE_LAST_VISIT_DATE);
                types.add(Stats.Type.POI_GEOFENCE_LAST_VISIT_DATETIME);
                types.add(Stats.Type.POI_VISITS);
                break;
            case POI_VISITS:
                types.add(Stats.Type.POI_FIRST_VISIT_DATE);
                types.add(Stats.Type.POI_LAST_VISIT_DATE);
                types.add(Stats.Type.POI_VISIT_DURATION);
                types.add(Stats.Type.POI_VISIT_TYPICAL_DURATION);
                types.add(Stats.Type.POI_VISIT_TYPICAL_FREQUENCY);
                types.add(Stats.Type.POI_VISITS);
                break;
            case JEMA:
                types.add(Stats.Type.JEMA_NOTIFICATIONS);
                types.add(Stats.Type.JEMA_CLICKS);
                break;
            case USER_DEFINED:
                types.add(Stats.Type.USER_DEFINED_INTEGER);
                types.add(Stats.Type.USER_DEFINED_DECIMAL);
                types.add(Stats.Type.USER_DEFINED_STRING);
                break;
            case RIDES:
                types.add(Stats.Type.RIDE_DISTANCE);
                types.add(Stats.Type.RIDE_EVENTS);
                types.add(Stats.Type.RIDE_DURATION);
                types.add(Stats.Type.RIDE_TYPICAL_DISTANCE);
                types.add(Stats.Type.RIDE_DAYS_TYPICAL_FREQUENCY);
                types.add(Stats.Type.RIDE_TYPICAL_DURATION);
                types.add(Stats.Type.RIDE_TYPICAL_FREQUENCY);
                break;
            case APPLICATION:
                types.add(Stats.Type.APP_SESSIONS);
                types.add(Stats.Type.APP_SESSION_LAST_DATE);
                types.add(Stats.Type.APP_SESSION_LAST_DATE_TIME);
                types.add(Stats.Type.APP_SESSION_DAYS_TYPICAL_FREQUENCY);
                types.add(Stats.Type.APP_SESSION_TYPICAL_FREQUENCY);
                types.add(Stats.Type.APP_SESSION_DURATION);
                types.add(Stats.Type.APP_SESSION_DAYS);
                types.add(Stats.Type.APP_SESSION_TYPICAL_DURATION);
                break;
            // This group maps to the single type of the same name, while JEMA maps to
            // notifications and clicks instead.
            case JEMA_EVENTS:
                types.add(Stats.Type.JEMA_EVENTS);
                break;
            // The braces only scope this case; DEEP returns five types, and the break still ends
            // the switch as in the other cases.
            case DEEP: {
                types.add(Stats.Type.PARTIAL_DEPLOYMENT);
                types.add(Stats.Type.APP_STANDBY_BUCKET);
                types.add(Stats.Type.SDK_STORAGE_DB_SIZE_MIB);
                types.add(Stats.Type.SDK_STORAGE_DEEP_DB_SIZE_MIB);
                types.add(Stats.Type.SDK_STORAGE_OVERALL_SIZE_MIB);
                break;
            }
        }

        return types;
    }

    /**
     * Linear scan over values() comparing the argument with each constant's external name,
     * case-sensitively; for example "POIVisits" yields POI_VISITS, but "POI_VISITS" or "poivisits"
     * yield null. A null argument throws NullPointerException because equals is called on it.
     */
    public static MicrosegmentGroup getByName(final String microgroupName) throws IllegalArgumentException {
        for (final MicrosegmentGroup microgroup : MicrosegmentGroup.values()) {
            if (microgroupName.equals(microgroup.mValue)) {
                return microgroup;
            }
        }

        // No match yields null rather than an exception, so callers need a null check before using
        // the result.
        return null;
    }
}
