/*
 * Extends the base activity event with a ride's transportation type and its confidence, both fixed
 * at construction and exposed through getters.
 */
package com.fenronor.jedai.common.activity;

import com.fenronor.jedai.common.poi.Point;

public class ActivityInRideEvent extends ActivityEvent {

    /**
     * Each constant is a distinct single bit, from 0x01 up to 0x20.
     */
    public static final int TRANSPORTATION_UNKNOWN = 0x00000001;
    public static final int TRANSPORTATION_CAR = 0x00000002;
    public static final int TRANSPORTATION_BUS = 0x00000004;
    public static final int TRANSPORTATION_TRAIN = 0x00000008;
    public static final int TRANSPORTATION_WATER = 0x00000010;
    public static final int TRANSPORTATION_AIR = 0x00000020;

    private final int mTransportation;
    private final int mTransportationConfidence;

    public ActivityInRideEvent(final long timeStamp, final Point locationPoint,
                               final boolean withinRideRadius, final int rideId, final int transportation, final int transportationConfidence) {
        // Every instance passes the same fixed value 4 to the parent.
        super(timeStamp, locationPoint, withinRideRadius, rideId, 4);
        // Neither value is checked against the constants or any range.
        mTransportation = transportation;
        mTransportationConfidence = transportationConfidence;
    }

    public int getTransportationType() {
        return mTransportation;
    }

    public int getTransportationTypeConfidence() {
        return mTransportationConfidence;
    }
}
