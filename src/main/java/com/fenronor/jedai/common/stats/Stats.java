/*
 * Describes one computed statistic and catalogues every statistic kind in the nested Type enum.
 * The statistic exposes day timestamps, a time range, a value through one of three typed getters,
 * a name, two index strings and an int status. Each kind carries an external name string that
 * getByName matches. Its other properties come from switch tables: group, value data type, default
 * time range, and whether it is indexed, single-range or non-empty. getDefaultTimeRange calls
 * getMicrosegmentGroup, so a new constant must be added to that switch or both methods throw; the
 * other tables fall back to their default branch.
 */
package com.fenronor.jedai.common.stats;

/**
 * Interface for statistics.
 */
public interface Stats {
    /**
     * Supported stats type values.
     */
    enum Type {
        /**
         * The string argument is the external name that getByName matches exactly. It does not
         * always mirror the constant: STEPS_COUNT is "Steps", and the geofence kinds below use a
         * "G" infix such as "BrandGVisits".
         */
        DRIVING_TIME("DrivingTime"),
        DRIVING_DISTANCE("DrivingDistance"),
        DRIVING_AVG_SPEED("DrivingAvgSpeed"),
        DRIVING_EVENTS("DrivingEvents"),
        FLIGHTS_DOMESTIC("FlightsDomestic"),
        FLIGHTS_INTERNATIONAL("FlightsInternational"),
        DAYS_ABROAD("DaysAbroad"),
        PHYSICAL_ACTIVITIES("PhysicalActivities"),
        PHYSICAL_ACTIVITY_DURATION("PhysicalActivityDuration"),
        PHYSICAL_EXERCISE_DURATION("PhysicalExerciseDuration"),
        PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT("PhysicalExerciseTotalDaysCount"),
        PHYSICAL_EXERCISE_TYPICAL_DURATION("PhysicalExerciseTypicalDuration"),
        PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY("PhysicalExerciseDaysTypicalFrequency"),
        POI_LAST_VISIT_DATE("POILastVisitDate"),
        POI_FIRST_VISIT_DATE("POIFirstVisitDate"),
        POI_VISIT_DURATION("POIVisitDuration"),
        POI_VISITS("POIVisits"),
        POI_VISIT_TYPICAL_FREQUENCY("POIVisitTypicalFrequency"),
        POI_VISIT_TYPICAL_DURATION("POIVisitTypicalDuration"),
        BRAND_LAST_VISIT_DATE("BrandLastVisitDate"),
        BRAND_FIRST_VISIT_DATE("BrandFirstVisitDate"),
        BRAND_VISIT_DURATION("BrandVisitDuration"),
        BRAND_VISITS("BrandVisits"),
        BRAND_VISIT_TYPICAL_FREQUENCY("BrandVisitTypicalFrequency"),
        BRAND_VISIT_TYPICAL_DURATION("BrandVisitTypicalDuration"),
        SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK("SocialActivityAvgDaysPerCalendarWeek"),
        STEPS_AVG_PER_WEEKDAY("StepsAvgPerWeekday"),
        STEPS_COUNT("Steps"),
        USUALLY_ENTER_HOME_AFTER_WORK("UsuallyEnterHomeAfterWork"),
        USUALLY_LEAVE_HOME_TO_WORK("UsuallyLeaveHomeToWork"),
        USUALLY_ENTER_WORK("UsuallyEnterWork"),
        USUALLY_LEAVE_WORK("UsuallyLeaveWork"),
        HOME_TO_WORK_COMMUTE_TIME("HomeToWorkCommuteTime"),
        WORK_TO_HOME_COMMUTE_TIME("WorkToHomeCommuteTime"),
        COMMUTE_DISTANCE("CommuteDistance"),
        JEMA_NOTIFICATIONS("JeMANotifications"),
        JEMA_CLICKS("JeMAClicks"),
        USER_DEFINED_INTEGER("UserDefinedInteger"),
        USER_DEFINED_DECIMAL("UserDefinedDecimal"),
        USER_DEFINED_STRING("UserDefinedString"),
        RIDE_DURATION("RideDuration"),
        RIDE_EVENTS("RideEvents"),
        RIDE_DISTANCE("RideDistance"),
        RIDE_TYPICAL_DURATION("RideTypicalDuration"),
        RIDE_TYPICAL_FREQUENCY("RideTypicalFrequency"),
        RIDE_DAYS_TYPICAL_FREQUENCY("RideDaysTypicalFrequency"),
        RIDE_TYPICAL_DISTANCE("RideTypicalDistance"),
        APP_SESSIONS("AppSessions"),
        APP_SESSION_DURATION("AppSessionDuration"),
        APP_SESSION_DAYS("AppSessionDays"),
        APP_SESSION_TYPICAL_DURATION("AppSessionTypicalDuration"),
        APP_SESSION_DAYS_TYPICAL_FREQUENCY("AppSessionDaysTypicalFrequency"),
        APP_SESSION_LAST_DATE("AppSessionLastDate"),
        APP_SESSION_LAST_DATE_TIME("AppSessionLastDateTime"),
        APP_SESSION_TYPICAL_FREQUENCY("AppSessionTypicalFrequency"),

        /**
         * Geofence visit kinds map to GBRANDS or POI_G_VISIT rather than BRANDS or POI_VISITS.
         * Unlike the plain visit kinds, they include a LAST_VISIT_DATETIME variant, which
         * getDataType reports as STRING.
         */
        BRAND_GEOFENCE_FIRST_VISIT_DATE("BrandFirstGVisitDate"),
        BRAND_GEOFENCE_LAST_VISIT_DATE("BrandLastGVisitDate"),
        BRAND_GEOFENCE_LAST_VISIT_DATETIME("BrandLastGVisitDateTime"),
        BRAND_GEOFENCE_VISIT_DURATION("BrandGVisitDuration"),
        BRAND_GEOFENCE_VISITS("BrandGVisits"),
        BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY("BrandGVisitTypicalFrequency"),
        BRAND_GEOFENCE_VISIT_TYPICAL_DURATION("BrandGVisitTypicalDuration"),

        POI_GEOFENCE_FIRST_VISIT_DATE("POIFirstGVisitDate"),
        POI_GEOFENCE_LAST_VISIT_DATE("POILastGVisitDate"),
        POI_GEOFENCE_LAST_VISIT_DATETIME("POILastGVisitDateTime"),
        POI_GEOFENCE_VISIT_DURATION("POIGVisitDuration"),
        POI_GEOFENCE_VISITS("POIGVisits"),
        POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY("POIGVisitTypicalFrequency"),
        POI_GEOFENCE_VISIT_TYPICAL_DURATION("POIGVisitTypicalDuration"),

        /**
         * These two and the three SDK storage sizes form the DEEP group; all five are unindexed,
         * INTEGER-typed and default to LAST_14_WEEKS.
         */
        PARTIAL_DEPLOYMENT("PartialDeployment"),
        APP_STANDBY_BUCKET("AppStandbyBucket"),

        SDK_STORAGE_DB_SIZE_MIB("SDKStorageDBSizeMiB"),
        SDK_STORAGE_DEEP_DB_SIZE_MIB("SDKStorageDeepDBSizeMiB"),
        SDK_STORAGE_OVERALL_SIZE_MIB("SDKStorageOverallSizeMiB"),
        /**
         * JEMA_EVENTS has its own JEMA_EVENTS group rather than JEMA, so getDefaultTimeRange gives
         * it LAST_14_WEEKS while JEMA_NOTIFICATIONS and JEMA_CLICKS get OVERALL; hasIndex also
         * treats it as indexed.
         */
        JEMA_EVENTS("JeMAEvents");

        Type(String value) {
            this.mValue = value;
        }

        /**
         * External name returned by getValue and compared by getByName; fixed per constant.
         */
        private final String mValue;

        public String getValue() {
            return mValue;
        }

        /**
         * Scans values() in order and compares s to each external name with case-sensitive equals.
         * For example, "Steps" gives STEPS_COUNT, while "StepsCount" or "steps" gives null, so
         * callers must handle a null result. A null argument throws NullPointerException because s
         * is the receiver of equals.
         */
        public static Type getByName(String s) {
            for (Type type : values()) {
                if (s.equals(type.mValue)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * True only for the seven COMMUTING-group kinds and STEPS_AVG_PER_WEEKDAY; STEPS_COUNT and
         * any kind not listed, including a newly added one, get false.
         */
        public boolean hasSingleTimeRange() {
            switch (this) {
                case STEPS_AVG_PER_WEEKDAY:
                case COMMUTE_DISTANCE:
                case USUALLY_ENTER_HOME_AFTER_WORK:
                case USUALLY_LEAVE_HOME_TO_WORK:
                case USUALLY_ENTER_WORK:
                case USUALLY_LEAVE_WORK:
                case HOME_TO_WORK_COMMUTE_TIME:
                case WORK_TO_HOME_COMMUTE_TIME:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Opt-out list: the kinds named here are unindexed, and everything else, including a new
         * constant, counts as indexed. The answer can differ within one group: STEPS_COUNT gives
         * false but STEPS_AVG_PER_WEEKDAY gives true. Likewise, five APPLICATION kinds give false
         * while the three typical-duration and typical-frequency ones give true.
         */
        public boolean hasIndex() {
            switch (this) {
                case STEPS_COUNT:
                case SDK_STORAGE_DB_SIZE_MIB:
                case SDK_STORAGE_DEEP_DB_SIZE_MIB:
                case SDK_STORAGE_OVERALL_SIZE_MIB:
                case PARTIAL_DEPLOYMENT:
                case APP_STANDBY_BUCKET:
                case DRIVING_TIME:
                case DRIVING_DISTANCE:
                case DRIVING_AVG_SPEED:
                case DRIVING_EVENTS:
                case FLIGHTS_DOMESTIC:
                case FLIGHTS_INTERNATIONAL:
                case DAYS_ABROAD:
                case USER_DEFINED_INTEGER:
                case USER_DEFINED_DECIMAL:
                case USER_DEFINED_STRING:
                case APP_SESSIONS:
                case APP_SESSION_DURATION:
                case APP_SESSION_DAYS:
                case APP_SESSION_LAST_DATE:
                case APP_SESSION_LAST_DATE_TIME:
                    return false;
                default:
                    return true;
            }
        }

        /**
         * False for the seven COMMUTING kinds, true otherwise; putting default first does not
         * change matching, since a switch jumps to the matching case label whatever its position.
         * This set matches hasSingleTimeRange except for STEPS_AVG_PER_WEEKDAY, which is
         * single-range yet reported as not empty.
         */
        public boolean isNotEmpty() {
            switch (this) {
                default:
                    return true;
                case COMMUTE_DISTANCE:
                case USUALLY_ENTER_HOME_AFTER_WORK:
                case USUALLY_LEAVE_HOME_TO_WORK:
                case USUALLY_ENTER_WORK:
                case USUALLY_LEAVE_WORK:
                case HOME_TO_WORK_COMMUTE_TIME:
                case WORK_TO_HOME_COMMUTE_TIME:
                    return false;
            }
        }

        /**
         * Checks the group first, so USER_DEFINED and JEMA kinds get OVERALL. It then gives
         * OVERALL to the three FLIGHTS kinds and the two APP_SESSION_LAST_DATE kinds, and
         * LAST_14_WEEKS to all others. Trace: JEMA_CLICKS → group JEMA → OVERALL; JEMA_EVENTS →
         * group JEMA_EVENTS → switch default → LAST_14_WEEKS. It also inherits the throw of
         * getMicrosegmentGroup for an unmapped constant.
         */
        public TimeRange getDefaultTimeRange() {
            MicrosegmentGroup microsegmentGroup = getMicrosegmentGroup();
            if (microsegmentGroup == MicrosegmentGroup.USER_DEFINED || microsegmentGroup == MicrosegmentGroup.JEMA) {
                return TimeRange.OVERALL;
            }
            switch (this) {
                case FLIGHTS_DOMESTIC:
                case FLIGHTS_INTERNATIONAL:
                case DAYS_ABROAD:
                case APP_SESSION_LAST_DATE:
                case APP_SESSION_LAST_DATE_TIME:
                    return TimeRange.OVERALL;
                default:
                    return TimeRange.LAST_14_WEEKS;
            }
        }

        /**
         * Every current constant has exactly one case here, and there is no default branch, so a
         * new constant left out of this switch falls through to the throw below.
         */
        public MicrosegmentGroup getMicrosegmentGroup() {
            switch (this) {
                case DRIVING_TIME:
                case DRIVING_DISTANCE:
                case DRIVING_AVG_SPEED:
                case DRIVING_EVENTS:
                    return MicrosegmentGroup.DRIVING_STATS;
                case FLIGHTS_DOMESTIC:
                case FLIGHTS_INTERNATIONAL:
                case DAYS_ABROAD:
                    return MicrosegmentGroup.FLIGHTS;
                case PHYSICAL_ACTIVITIES:
                case PHYSICAL_ACTIVITY_DURATION:
                    return MicrosegmentGroup.PHYSICAL_ACTIVITIES;
                case PHYSICAL_EXERCISE_DURATION:
                case PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT:
                case PHYSICAL_EXERCISE_TYPICAL_DURATION:
                case PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY:
                    return MicrosegmentGroup.PHYSICAL_EXERCISES;
                case POI_LAST_VISIT_DATE:
                case POI_FIRST_VISIT_DATE:
                case POI_VISIT_DURATION:
                case POI_VISITS:
                case POI_VISIT_TYPICAL_FREQUENCY:
                case POI_VISIT_TYPICAL_DURATION:
                    return MicrosegmentGroup.POI_VISITS;
                case BRAND_LAST_VISIT_DATE:
                case BRAND_FIRST_VISIT_DATE:
                case BRAND_VISIT_DURATION:
                case BRAND_VISITS:
                case BRAND_VISIT_TYPICAL_FREQUENCY:
                case BRAND_VISIT_TYPICAL_DURATION:
                    return MicrosegmentGroup.BRANDS;
                case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                    return MicrosegmentGroup.SOCIALITE_1;
                case STEPS_AVG_PER_WEEKDAY:
                case STEPS_COUNT:
                    return MicrosegmentGroup.TYPICAL_STEPS_PER_DAY;
                case COMMUTE_DISTANCE:
                case USUALLY_ENTER_HOME_AFTER_WORK:
                case USUALLY_LEAVE_HOME_TO_WORK:
                case USUALLY_ENTER_WORK:
                case USUALLY_LEAVE_WORK:
                case HOME_TO_WORK_COMMUTE_TIME:
                case WORK_TO_HOME_COMMUTE_TIME:
                    return MicrosegmentGroup.COMMUTING;
                case JEMA_NOTIFICATIONS:
                case JEMA_CLICKS:
                    return MicrosegmentGroup.JEMA;
                case JEMA_EVENTS:
                    return MicrosegmentGroup.JEMA_EVENTS;
                case USER_DEFINED_INTEGER:
                case USER_DEFINED_DECIMAL:
                case USER_DEFINED_STRING:
                    return MicrosegmentGroup.USER_DEFINED;
                case RIDE_DURATION:
                case RIDE_EVENTS:
                case RIDE_DISTANCE:
                case RIDE_TYPICAL_DURATION:
                case RIDE_TYPICAL_FREQUENCY:
                case RIDE_DAYS_TYPICAL_FREQUENCY:
                case RIDE_TYPICAL_DISTANCE:
                    return MicrosegmentGroup.RIDES;
                case APP_SESSIONS:
                case APP_SESSION_DURATION:
                case APP_SESSION_DAYS:
                case APP_SESSION_LAST_DATE:
                case APP_SESSION_LAST_DATE_TIME:
                case APP_SESSION_TYPICAL_DURATION:
                case APP_SESSION_DAYS_TYPICAL_FREQUENCY:
                case APP_SESSION_TYPICAL_FREQUENCY:
                    return MicrosegmentGroup.APPLICATION;
                case POI_GEOFENCE_FIRST_VISIT_DATE:
                case POI_GEOFENCE_LAST_VISIT_DATE:
                case POI_GEOFENCE_LAST_VISIT_DATETIME:
                case POI_GEOFENCE_VISIT_DURATION:
                case POI_GEOFENCE_VISITS:
                case POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                case POI_GEOFENCE_VISIT_TYPICAL_DURATION:
                    return MicrosegmentGroup.POI_G_VISIT;
                case BRAND_GEOFENCE_FIRST_VISIT_DATE:
                case BRAND_GEOFENCE_LAST_VISIT_DATE:
                case BRAND_GEOFENCE_LAST_VISIT_DATETIME:
                case BRAND_GEOFENCE_VISIT_DURATION:
                case BRAND_GEOFENCE_VISITS:
                case BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                case BRAND_GEOFENCE_VISIT_TYPICAL_DURATION:
                    return MicrosegmentGroup.GBRANDS;
                case PARTIAL_DEPLOYMENT:
                case APP_STANDBY_BUCKET:
                case SDK_STORAGE_DB_SIZE_MIB:
                case SDK_STORAGE_DEEP_DB_SIZE_MIB:
                case SDK_STORAGE_OVERALL_SIZE_MIB:
                    return MicrosegmentGroup.DEEP;
            }
            // Reached only when no case matched; throwing an Error instead of returning null makes
            // a kind without a group fail at once, including inside getDefaultTimeRange.
            throw new IncompatibleClassChangeError();
        }


        /**
         * Dates, USER_DEFINED_STRING and APP_SESSION_LAST_DATE are STRING. DRIVING_AVG_SPEED,
         * DRIVING_DISTANCE, USER_DEFINED_DECIMAL, the social-activity average and the typical
         * frequencies are DECIMAL. Everything else, including counts, durations and typical
         * durations, falls to INTEGER. Similar names do not share a type: STEPS_AVG_PER_WEEKDAY is
         * INTEGER, and DRIVING_DISTANCE is DECIMAL while RIDE_DISTANCE, RIDE_TYPICAL_DISTANCE and
         * COMMUTE_DISTANCE are INTEGER.
         */
        public DataType getDataType() {
            switch (this) {
                case BRAND_LAST_VISIT_DATE:
                case BRAND_FIRST_VISIT_DATE:
                case POI_LAST_VISIT_DATE:
                case POI_FIRST_VISIT_DATE:
                case POI_GEOFENCE_FIRST_VISIT_DATE:
                case POI_GEOFENCE_LAST_VISIT_DATE:
                case BRAND_GEOFENCE_FIRST_VISIT_DATE:
                case BRAND_GEOFENCE_LAST_VISIT_DATE:
                case USER_DEFINED_STRING:
                case APP_SESSION_LAST_DATE:
                    return DataType.STRING;
                case DRIVING_AVG_SPEED:
                case DRIVING_DISTANCE:
                case USER_DEFINED_DECIMAL:
                case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                case BRAND_VISIT_TYPICAL_FREQUENCY:
                case POI_VISIT_TYPICAL_FREQUENCY:
                case PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY:
                case BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                case POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
                case RIDE_TYPICAL_FREQUENCY:
                case RIDE_DAYS_TYPICAL_FREQUENCY:
                case APP_SESSION_DAYS_TYPICAL_FREQUENCY:
                case APP_SESSION_TYPICAL_FREQUENCY:
                    return DataType.DECIMAL;
                // The date-time kinds also return STRING, in a separate block with the same result
                // as the first one.
                case APP_SESSION_LAST_DATE_TIME:
                case POI_GEOFENCE_LAST_VISIT_DATETIME:
                case BRAND_GEOFENCE_LAST_VISIT_DATETIME:
                    return DataType.STRING;
                default:
                    return DataType.INTEGER;
            }
        }
    }

    /**
     * Data type of the stats value.
     */
    DataType getMetricType();

    /**
     * Day timestamp of stats to be calculated.
     */
    long getTimestamp();

    /**
     * Day timestamp of stats to be calculated. Time zone is as per local time-zone (device)
     */
    long getTimestampLocal();

    /**
     * Time range of stats.
     */
    TimeRange getTimeRange();

    /**
     * If stats metric is single integer value.
     */
    Integer getIntegerValue();

    /**
     * If stats metric is single double value.
     */
    Double getDecimalValue();

    /**
     * If stats metric is a string.
     */
    String getStringValue();

    String getName();

    String getIndex1();

    String getIndex2();

    boolean isIndexed();

    int getStatus();
}
