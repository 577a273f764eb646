/*
 * Activity-recognition event built on JedAIEvent: besides the timestamp, point and event type
 * passed up to the parent, it records the activity's id, a confidence level and an activity type.
 * Activity types are single-bit constants, and activityToString turns a type into its name, which
 * toString reuses.
 */
package com.fenronor.jedai.common.activity;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

public class ActivityEvent extends JedAIEvent {
    /**
     * Each type is a distinct power of two, and activityToString matches only these exact values.
     */
    public static final int UNDEFINED = 1;
    public static final int STATIONARY = 2;
    public static final int IN_VEHICLE = 4;
    public static final int CYCLING = 8;
    public static final int WALKING = 16;
    public static final int RUNNING = 32;
    public static final int SLEEPING = 64;


    /**
     * UNDEFINED and any value without a case fall to the default and yield "UNDEFINED", including
     * a sum of flags such as STATIONARY plus WALKING (18).
     */
    public static String activityToString(int activity) {
        String activityName;
        switch (activity) {
            case STATIONARY:
                activityName = "STATIONARY";
                break;
            case IN_VEHICLE:
                activityName = "IN_VEHICLE";
                break;
            case CYCLING:
                activityName = "CYCLING";
                break;
            case WALKING:
                activityName = "WALKING";
                break;
            case RUNNING:
                activityName = "RUNNING";
                break;
            case SLEEPING:
                activityName = "SLEEPING";
                break;
            default:
                activityName = "UNDEFINED";
                break;
        }
        return activityName;
    }

    /**
     * No confidence
     */
    public static final int CONFIDENCE_NONE = 0;

    /**
     * Low confidence
     */
    public static final int CONFIDENCE_LOW = 1;

    /**
     * High confidence
     */
    public static final int CONFIDENCE_HIGH = 2;

    private final int mConfidence;
    private final int mActivityType;
    private final long mActivityId;
    /**
     * Holds the same eventType also handed to the parent constructor, and getEventType returns
     * this field.
     */
    private final long mActivityEventType;


    public ActivityEvent(long activityId, long timestamp, Point geoPoint, long eventType, int confidence, int activityType) {
        super(timestamp, geoPoint, eventType);
        mActivityId = activityId;
        mConfidence = confidence;
        mActivityType = activityType;
        mActivityEventType = eventType;
    }

    public long getEventType() {
        return mActivityEventType;
    }

    public int getConfidence() {
        return mConfidence;
    }

    public int getActivityType() { return mActivityType; }

    public long getActivityId() { return mActivityId; }

    /**
     * Gives only the type name, for example 4 yields "IN_VEHICLE".
     */
    @Override
    public String toString() {
        return activityToString(mActivityType);
    }
}
