package com.fenronor.jedai.common.activity;

import android.database.Cursor;

/**
 * Activity class represents a detected activity trip
 */
public interface Activity {

    /**
     * Returns the activity unique identifier
     */
    long getId();

    /**
     * Returns the activity's start location identifier
     */
    long getStartLocationId();

    /**
     * Returns the activity's stop location identifier
     */
    long getStopLocationId();

    /**
     * Returns the activity type
     */
    int getActivityType();

    /**
     * Returns activity start timestamp
     */
    long getStartTimestamp();

    /**
     * Returns activity start timestamp represented in local time.
     */
    long getStartTimestampLocal();

    /**
     * Returns activity stop timestamp
     */
    long getStopTimestamp();

    /**
     * Returns activity stop timestamp represented in local time.
     */
    long getStopTimestampLocal();

    /**
     * Returns activity start point latitude
     */
    double getStartLatitude();

    /**
     * Returns activity start point longitude
     */
    double getStartLongitude();

    /**
     * Returns start point geohash, composed from latitude and longitude of the start point
     */
    String getStartGeohash();

    /**
     * Returns activity stop point latitude
     */
    double getStopLatitude();

    /**
     * Returns activity stop point longitude
     */
    double getStopLongitude();

    /**
     * Returns stop point geohash, composed from latitude and longitude of the stop point
     */
    String getStopGeohash();

    /**
     * Returns activity length
     */
    double getDistance();

    /**
     * Returns in-car confidence
     */
    int getInCarConfidence();

    /**
     * Returns ride confidence
     */
    int getRideConfidence();

    /**
     * Returns activity role
     */
    int getRole();

    /**
     * Returns whether the activity was canceled
     */
    boolean isCanceled();

    /**
     * Returns the extended info of the activity
     */
    int getExtendedInfo();

    /**
     * Sets the extended info of the activity
     */
    void setExtendedInfo(int extendedInfo);

    /**
     * Returns the extra state of the activity
     */
    String getExtraState();

    /**
     * Sets the extra state of the activity
     */
    void setExtraState(String extraState);

    /**
     * Declaring toString and equals here forces no override, because every implementation already
     * inherits both from Object.
     */
    @Override
    String toString();

    @Override
    boolean equals(Object obj);

    /**
     * Returns the vehicle type of the activity
     */
    int getVehicleType();

    /**
     * Sets the vehicle type of the activity
     */
    void setVehicleType(int vehicleType);

    /**
     * Overwrites this activity's state from the cursor. A Cursor is read at the row it is
     * positioned on, so the caller moves it to the row first.
     */
    void restore(Cursor cursor);
}
