/*
 * Immutable serializable circle, made of a center point and a radius, and compared by value.
 * mCenter must be non-null, since equals and hashCode use it directly.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.poi.Point;

import java.io.Serializable;

public class GeofencePoint implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Point mCenter;
    private final double mRadius;

    public GeofencePoint(Point center, double radius) {
        this.mCenter = center;
        this.mRadius = radius;
    }

    public Point getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GeofencePoint that = (GeofencePoint) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash.
        if (Double.compare(that.mRadius, mRadius) != 0) return false;
        return mCenter.equals(that.mCenter);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = mCenter.hashCode();
        temp = Double.doubleToLongBits(mRadius);
        // Folds the 64 radius bits into 32: for 1.0 the bits are 0x3FF0000000000000, so high XOR
        // low is 0x3FF00000.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GeofencePoint{" +
                "mCenter=" + mCenter +
                ", mRadius=" + mRadius +
                '}';
    }
}
