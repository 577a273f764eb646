/*
 * Holds a location fix as a point, an integer accuracy and an altitude, set once in the
 * constructor with no setters. It is Java-serializable under a fixed serialVersionUID, and equals
 * and hashCode cover the same three fields, so instances can serve as set members or map keys.
 */
package com.fenronor.jedai.common.poi;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class JedAILocation implements Serializable {
    private static final long serialVersionUID = 3L;

    private Point mPoint;
    private int mAccuracy;
    private double mAltitude;

    public JedAILocation(@NonNull Point point, int accuracy, double altitude) {
        mPoint = point;
        mAccuracy = accuracy;
        mAltitude = altitude;
    }

    @NonNull
    public Point getPoint() {
        return mPoint;
    }

    public int getAccuracy() {
        return mAccuracy;
    }

    public double getAltitude() {
        return mAltitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JedAILocation that = (JedAILocation) o;

        if (getAccuracy() != that.getAccuracy()) return false;
        // Double.compare keeps equals consistent with the doubleToLongBits hash: with ==, NaN
        // would not equal itself and 0.0 and -0.0 would be equal yet hash differently.
        if (Double.compare(that.getAltitude(), getAltitude()) != 0) return false;
        return getPoint() != null ? getPoint().equals(that.getPoint()) : that.getPoint() == null;
    }

    @Override
    public int hashCode() {
        int result = getPoint() != null ? getPoint().hashCode() : 0;
        result = 31 * result + getAccuracy();
        long bits = Double.doubleToLongBits(getAltitude());
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return mPoint.toString() + " " + getAccuracy() + " " + getAltitude();
    }
}
