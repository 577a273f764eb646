/*
 * Represents one recognized activity in a timeline by adding an activity type code, vehicle type,
 * role and start and stop coordinates to the id, timestamps, duration, open flag and name kept by
 * Line. All added values are fixed at construction except the stop coordinates, which have
 * setters. equals and hashCode first defer to Line and then cover the added fields.
 * TimelineJsonConverter reads the getters to build the JSON object it marks "Activity".
 */
package com.fenronor.jedai.common.timeline;

/**
 * A line describing a recognized Activity.<br>
 * This line could be part of the fully generated Timeline.
 * @see Line
 * @see Timeline
 */
public class ActivityLine extends Line {

    /**
     * Integer activity code, stored as given; it is only turned into text, by
     * ActivityEvent.activityToString, when the line is written to JSON.
     */
    private int mActivityType;
    private double mStartLocationLatitude;
    private double mStartLocationLongitude;
    private double mStopLocationLatitude;
    private double mStopLocationLongitude;
    private int mVehicleType;
    private int mRole;


    /**
     * Parameter order differs from field order: activityType and vehicleType follow isOpen, the
     * four coordinates come next, and name and role come last. Swapping two adjacent int or double
     * arguments still compiles, and no value is checked or clamped.
     */
    public ActivityLine(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                        long stopTimestampLocal, long duration, boolean isOpen, int activityType, int vehicleType,
                        double startLocationLatitude, double startLocationLongitude,
                        double stopLocationLatitude, double stopLocationLongitude, String name, int role) {
        super(id, startTimestamp, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration, isOpen, name);
        this.mActivityType = activityType;
        this.mVehicleType = vehicleType;
        this.mStartLocationLatitude = startLocationLatitude;
        this.mStartLocationLongitude = startLocationLongitude;
        this.mStopLocationLatitude = stopLocationLatitude;
        this.mStopLocationLongitude = stopLocationLongitude;
        this.mRole = role;
    }

    /**
     * The Type of Activity that this line is describing.
     * @return the Activity type
     */
    public int getActivityType() {
        return mActivityType;
    }

    /**
     * The Type of Vehicle of this Activity.
     * @return the vehicle type
     */
    public int getVehicleType() {
        return mVehicleType;
    }

    /**
     * The Role of this Activity.
     * @return the role
     */
    public int getRole() {
        return mRole;
    }

    /**
     * The start latitude of this Activity.
     * @return the start latitude
     */
    public double getStartLocationLatitude() {
        return mStartLocationLatitude;
    }

    /**
     * The start longitude of this Activity.
     * @return the start longitude
     */
    public double getStartLocationLongitude() {
        return mStartLocationLongitude;
    }

    /**
     * The stop latitude of this Activity.
     * @return the stop latitude
     */
    public double getStopLocationLatitude() {
        return mStopLocationLatitude;
    }

    /**
     * The stop longitude of this Activity.
     * @return the stop longitude
     */
    public double getStopLocationLongitude() {
        return mStopLocationLongitude;
    }

    /**
     * Only the stop coordinates of this class can change after construction. Both feed equals and
     * hashCode, so changing them on a line held in a HashSet, or used as a HashMap key, leaves it
     * filed under its old hash.
     */
    public void setStopLocationLatitude(double stopLocationLatitude) {
        this.mStopLocationLatitude = stopLocationLatitude;
    }

    public void setStopLocationLongitude(double stopLocationLongitude) {
        this.mStopLocationLongitude = stopLocationLongitude;
    }

    /**
     * Requires the exact same runtime class, so an ActivityLine never equals a VisitLine or
     * another subclass. Line.equals compares the shared timing, name and open fields before the
     * activity fields are checked. Coordinates are compared with !=, so two separate lines that
     * hold a NaN coordinate are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        ActivityLine that = (ActivityLine) o;

        if (mActivityType != that.getActivityType()) return false;
        if (mVehicleType != that.getVehicleType()) return false;
        if (mStartLocationLatitude != that.getStartLocationLatitude()) return false;
        if (mStartLocationLongitude != that.getStartLocationLongitude()) return false;
        if (mStopLocationLatitude != that.getStopLocationLatitude()) return false;
        if (mStopLocationLongitude != that.getStopLocationLongitude()) return false;
        if (mRole != that.getRole()) return false;

        return true;
    }

    /**
     * Starts from Line's hash and folds in each field as 31 * result + value. A double is folded
     * as the XOR of the high and low halves of its bit pattern: 1.0 has bits 0x3FF0000000000000,
     * which gives 0x3FF00000 ^ 0 = 1072693248.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mActivityType;
        long temp;
        temp = Double.doubleToLongBits(this.mStartLocationLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.mStartLocationLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.mStopLocationLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.mStopLocationLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + mVehicleType;

        result = 31 * result + mRole;
        return result;
    }

    /**
     * The base fields are private to Line, so they are read through its getters. Duration, name
     * and the open flag are listed after the activity fields.
     */
    @Override
    public String toString() {
        return "ActivityLine{" +
                "mId=" + getId() +
                ", mStartTimestamp=" + getStartTimestamp() +
                ", mStartTimestampLocal=" + getStartTimestampLocal() +
                ", mStopTimestamp=" + getStopTimestamp() +
                ", mStopTimestampLocal=" + getStopTimestampLocal() +
                ", mActivityType=" + mActivityType +
                ", mStartLocationLatitude=" + mStartLocationLatitude +
                ", mStartLocationLongitude=" + mStartLocationLongitude +
                ", mStopLocationLatitude=" + mStopLocationLatitude +
                ", mStopLocationLongitude=" + mStopLocationLongitude +
                ", mVehicleType=" + mVehicleType +
                ", mRole=" + mRole +
                ", mDuration=" + getDuration() +
                ", mName=" + getName() +
                ", isOpen=" + isOpen() +
                '}';
    }

}
