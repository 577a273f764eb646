package com.fenronor.jedai.common.trip;

import com.fenronor.jedai.common.poi.Point;

/**
 * This class represents one point from the trip.
 */
public class TripRoutePoint extends Point {

    /**
     * This class does not override equals or hashCode, so the timestamp plays no part in them.
     */
    private long mTimestamp;

    /**
     * The constructor of trip route point class.
     *
     * @param timestamp the point timestamp
     * @param latitude latitude of the point
     * @param longitude longitude of the point
     */
    public TripRoutePoint(long timestamp, double latitude, double longitude) {
        super(latitude, longitude);
        mTimestamp = timestamp;
    }

    /**
     * The default is timestamp 0 at latitude 0, longitude 0.
     */
    public TripRoutePoint() {
        this(0, 0, 0);
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        // The timestamp comes first, followed directly by Point's own text inside the braces.
        return "TripRoutePoint{" +
                "mTimestamp=" + mTimestamp + super.toString() +
                '}';
    }
}
