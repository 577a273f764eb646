/*
 * Holds an immutable pair of latitude and longitude that can be serialized and used as a key in
 * hash-based collections.
 */
package com.fenronor.jedai.common.poi;

import java.io.Serializable;

/**
 * Holds point with latitude and longitude
 */
public class Point implements Serializable {
    private static final long serialVersionUID = 3L;
    private double mLatitude;
    private double mLongitude;

    /**
     * Constructor
     *
     * @param latitude  latitude
     * @param longitude longitude
     */
    public Point(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /**
     * Constructor
     */
    public Point() {
        // The no-argument form yields the point 0, 0.
        this(0, 0);
    }

    /**
     * Copy constructor
     *
     * @param p point
     */
    public Point(Point p) {
        mLatitude = p.mLatitude;
        mLongitude = p.mLongitude;
    }

    /**
     * @return Gets latitude
     */
    public double getLatitude() {
        return mLatitude;
    }

    /**
     * @return Gets longitude
     */
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Point point = (Point) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike the
        // == operator.
        if (Double.compare(point.getLatitude(), getLatitude()) != 0) return false;
        return Double.compare(point.getLongitude(), getLongitude()) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // The hash folds each coordinate's 64-bit pattern into 32 bits, the same way
        // Double.hashCode does, so it agrees with the Double.compare test in equals.
        temp = Double.doubleToLongBits(mLatitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Gives the latitude, one space, then the longitude, e.g. "1.5 2.0".
        return "" + mLatitude + " " + mLongitude;
    }

}
