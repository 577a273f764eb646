/*
 * Maps each Stats.Type to the MetaDataGenerator that produces it, then derives the set of
 * JedAICapability values a stat needs from that generator's base generator, so the capability
 * rules are kept per generator family rather than per stat. A static initializer sets four key
 * chars before any method runs. It also advances a pair of counters that both public methods
 * update. decodeString, which uses those keys, only builds the message for a type that
 * generatorFor does not match.
 */
package com.fenronor.jedai.core.metrics.stats;

import android.view.KeyEvent;

import com.fenronor.jedai.common.JedAICapability;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.internal.CharCipherState;
import com.fenronor.jedai.core.internal.MetaDataGenerator;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

public final class StatsMetricProperty {

    /**
     * Stats fall into families that share one generator, for example every POI_GEOFENCE_* stat
     * maps to POI_GEOFENCE_VISITS. A type matched by no case falls out of the switch to the
     * IllegalStateException below. A null type throws NullPointerException, as a Java switch on a
     * null enum does.
     */
    public static MetaDataGenerator generatorFor(Stats.Type statsType) {
        switch (statsType) {

            case DAYS_ABROAD:
                return MetaDataGenerator.DAYS_ABROAD;
            case FLIGHTS_DOMESTIC:
                return MetaDataGenerator.DOMESTIC_FLIGHTS;
            case FLIGHTS_INTERNATIONAL:
                return MetaDataGenerator.INTERNATIONAL_FLIGHTS;
            case POI_VISITS:
            case POI_VISIT_DURATION:
            case POI_VISIT_TYPICAL_DURATION:
            case POI_VISIT_TYPICAL_FREQUENCY:
            case POI_LAST_VISIT_DATE:
            case POI_FIRST_VISIT_DATE:
                return MetaDataGenerator.POI_VISITS;
            case POI_GEOFENCE_VISITS:
            case POI_GEOFENCE_VISIT_DURATION:
            case POI_GEOFENCE_VISIT_TYPICAL_DURATION:
            case POI_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
            case POI_GEOFENCE_LAST_VISIT_DATETIME:
            case POI_GEOFENCE_FIRST_VISIT_DATE:
            case POI_GEOFENCE_LAST_VISIT_DATE:
                return MetaDataGenerator.POI_GEOFENCE_VISITS;
            case BRAND_VISITS:
            case BRAND_VISIT_DURATION:
            case BRAND_VISIT_TYPICAL_DURATION:
            case BRAND_VISIT_TYPICAL_FREQUENCY:
            case BRAND_LAST_VISIT_DATE:
            case BRAND_FIRST_VISIT_DATE:
                return MetaDataGenerator.BRAND_VISITS;
            case BRAND_GEOFENCE_VISITS:
            case BRAND_GEOFENCE_VISIT_DURATION:
            case BRAND_GEOFENCE_VISIT_TYPICAL_DURATION:
            case BRAND_GEOFENCE_VISIT_TYPICAL_FREQUENCY:
            case BRAND_GEOFENCE_LAST_VISIT_DATETIME:
            case BRAND_GEOFENCE_FIRST_VISIT_DATE:
            case BRAND_GEOFENCE_LAST_VISIT_DATE:
                return MetaDataGenerator.BRAND_GEOFENCE_VISITS;
            case WORK_TO_HOME_COMMUTE_TIME:
            case HOME_TO_WORK_COMMUTE_TIME:
            case COMMUTE_DISTANCE:
            case USUALLY_LEAVE_HOME_TO_WORK:
            case USUALLY_LEAVE_WORK:
            case USUALLY_ENTER_WORK:
            case USUALLY_ENTER_HOME_AFTER_WORK:
                return MetaDataGenerator.COMMUTE;

            case PHYSICAL_ACTIVITIES:
                return MetaDataGenerator.PHYSICAL_ACTIVITIES;
            // PHYSICAL_EXERCISE_DURATION and the three PHYSICAL_EXERCISE_* counts further down
            // return the same PHYSICAL_EXERCISE generator. PHYSICAL_ACTIVITY_DURATION has a
            // generator of its own.
            case PHYSICAL_EXERCISE_DURATION:
                return MetaDataGenerator.PHYSICAL_EXERCISE;
            case PHYSICAL_ACTIVITY_DURATION:
                return MetaDataGenerator.PHYSICAL_ACTIVITY_DURATION;
            case PHYSICAL_EXERCISE_TOTAL_DAYS_COUNT:
            case PHYSICAL_EXERCISE_DAYS_TYPICAL_FREQUENCY:
            case PHYSICAL_EXERCISE_TYPICAL_DURATION:
                return MetaDataGenerator.PHYSICAL_EXERCISE;

            case STEPS_AVG_PER_WEEKDAY:
            case STEPS_COUNT:
                return MetaDataGenerator.STEPS;

            // Storage sizes, the standby bucket, the user-defined values and the JEMA click and
            // notification counts all map to GENERAL.
            case SDK_STORAGE_OVERALL_SIZE_MIB:
            case SDK_STORAGE_DEEP_DB_SIZE_MIB:
            case SDK_STORAGE_DB_SIZE_MIB:
            case APP_STANDBY_BUCKET:
            case USER_DEFINED_INTEGER:
            case USER_DEFINED_DECIMAL:
            case USER_DEFINED_STRING:
            case JEMA_CLICKS:
            case JEMA_NOTIFICATIONS:
            case PARTIAL_DEPLOYMENT:
                return MetaDataGenerator.GENERAL;

            case APP_SESSIONS:
            case APP_SESSION_DAYS:
            case APP_SESSION_LAST_DATE:
            case APP_SESSION_LAST_DATE_TIME:
            case APP_SESSION_DURATION:
            case APP_SESSION_DAYS_TYPICAL_FREQUENCY:
            case APP_SESSION_TYPICAL_DURATION:
            case APP_SESSION_TYPICAL_FREQUENCY:
                return MetaDataGenerator.APP_SESSIONS;
            case DRIVING_TIME:
            case DRIVING_DISTANCE:
            case DRIVING_AVG_SPEED:
            case DRIVING_EVENTS:
                return MetaDataGenerator.DRIVING;
            case RIDE_DURATION:
            case RIDE_DISTANCE:
            case RIDE_TYPICAL_DURATION:
            case RIDE_TYPICAL_DISTANCE:
            case RIDE_DAYS_TYPICAL_FREQUENCY:
            case RIDE_TYPICAL_FREQUENCY:
            case RIDE_EVENTS: {
                MetaDataGenerator rides = MetaDataGenerator.RIDES;
                // Uses counterB to set counterA. Right after class init counterB is 111, so step
                // is 208 and counterA becomes 80.
                int step = counterB + 97;
                counterA = step % 128;
                int parity = step % 2;
                return rides;
            }
            case JEMA_EVENTS:
                return MetaDataGenerator.JEMA_EVENTS;
            case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK: {
                MetaDataGenerator socialActivity = MetaDataGenerator.SOCIAL_ACTIVITY;
                int step = counterA + 93;
                counterB = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return socialActivity;
            }
        }
        // The message is the interned output of decodeString followed by the unmatched type.
        throw new IllegalStateException(decodeString("", 20 - (KeyEvent.getMaxKeyCode() >> 16)).intern() + statsType);
    }

    /**
     * Builds a new HashSet on every call, so callers get their own set. Because the switch is on
     * getBaseGenerator(), any generator that shares a base also shares its capabilities. A stat
     * whose base is PHYSICAL_EXERCISE gets {FULL_LOCATIONS_AND_MOTION, STEPS}. A base that is not
     * listed gets an empty set through default.
     */
    public static Set<JedAICapability> requiredCapabilities(Stats.Type statsType) {
        Set<JedAICapability> result = new HashSet<>();
        int step;
        switch (generatorFor(statsType).getBaseGenerator()) {
            case SOCIAL_ACTIVITY:
            case DAYS_ABROAD:
            case DRIVING:
            case RIDES:
            case INTERNATIONAL_FLIGHTS:
                result.add(JedAICapability.FULL_LOCATIONS_AND_MOTION);
                return result;
            case DOMESTIC_FLIGHTS:
            case COMMUTE:
            case BRAND_VISITS:
                // no capability is added for these
                step = counterA + 109;
                break;
            case APP_SESSIONS:
            case PHYSICAL_ACTIVITIES:
            case POI_VISITS:
            case PHYSICAL_ACTIVITY_DURATION:
            case GENERAL:
                result.add(JedAICapability.FULL_LOCATIONS);
                // Only this branch and the DOMESTIC_FLIGHTS/COMMUTE/BRAND_VISITS branch break out
                // of the switch to the counter update below. With counterA at 0, step is 33 here
                // and 109 there.
                step = counterA + 33;
                break;
            case STEPS:
                result.add(JedAICapability.STEPS);
                return result;
            case PHYSICAL_EXERCISE:
                result.add(JedAICapability.FULL_LOCATIONS_AND_MOTION);
                result.add(JedAICapability.STEPS);
                return result;
            default:
                return result;
        }
        // Keeps counterB within 0–127.
        counterB = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * keyA to keyD are the four key chars that decodeString mixes into each round. Only initKeys
     * sets them.
     */
    private static char keyB;

    private static char keyA;

    private static char keyD;

    private static char keyC;

    /**
     * The two counters each feed the other, and every update takes % 128. counterB starts at 1,
     * and the static block resets it to 111.
     */
    private static int counterB = 1;

    private static int counterA;

    static {
        // Must run before any call to decodeString. Doing it in the static initializer ensures the
        // keys are set before either public method can run.
        initKeys();
        JedAILogger.getLogger(StatsMetricProperty.class);
        int step = counterA + 111;
        counterB = step % 128;
        int parity = step % 2;
    }

    /**
     * Package-private, and it always assigns the same four values, so calling it again leaves the
     * keys unchanged.
     */
    static void initKeys() {
        keyB = '\u836a';
        keyA = '\uc213';
        keyD = '\uad94';
        keyC = '\ufdef';
    }

    // Decodes an obfuscated string, two chars per block over 16 rounds
    private static String decodeString(String src, int first) {
        // src is handled two chars at a time, so its length must be even, and a null src fails at
        // chars.length. last starts each pair at 58224 and drops by 40503 per round, giving 17721
        // after round one.
        int last = 0;
        char[] chars = (src != null ? src.toCharArray() : (char[]) null);
        // CharCipherState.index is a shared static cursor. Holding the lock stops concurrent
        // decodes from moving each other's index.
        synchronized (CharCipherState.lock) {
            char dst[] = new char[chars.length];
            CharCipherState.index = 0;
            char[] xblk = new char[2];
            while (CharCipherState.index < chars.length) {
                last = 58224;
                xblk[0] = chars[CharCipherState.index];
                xblk[1] = chars[CharCipherState.index + 1];
                for (int round = 0; round < 16; round++) {
                    // Each of the two lines uses the other half's freshly updated value, so their
                    // order inside a round matters. Compound assignment to char keeps each half
                    // within 16 bits.
                    xblk[1] -= (xblk[0] + last ^ (xblk[0] << 4) + keyB ^ (xblk[0] >>> 5) + keyC);
                    xblk[0] -= (xblk[1] + last ^ (xblk[1] << 4) + keyD ^ (xblk[1] >>> 5) + keyA);
                    last -= 40503;
                }
                dst[CharCipherState.index] = (char) xblk[0];
                dst[CharCipherState.index + 1] = (char) xblk[1];
                CharCipherState.index += 2;
            }
            // Only the first `first` chars are returned. If first is larger than src's length, the
            // String constructor throws.
            return new String(dst, 0, first);
        }
    }

}
