package com.fenronor.jedai.common.poi;

import java.io.Serializable;
import java.util.Objects;

/**
 * A side of a {@link Polygon}: the segment from start to end, with x the latitude and y the
 * longitude. A non-vertical line is y = a * x + b; a vertical one has the same latitude at both
 * ends.
 */
public class Line implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Point mStart;
    private final Point mEnd;
    private final double mA;
    private final double mB;
    private final boolean mVertical;

    public Line(Point start, Point end) {
        mStart = start;
        mEnd = end;
        mVertical = end.getLatitude() == start.getLatitude();
        if (mVertical) {
            mA = 0;
            mB = 0;
        } else {
            mA = (end.getLongitude() - start.getLongitude()) / (end.getLatitude() - start.getLatitude());
            mB = start.getLongitude() - mA * start.getLatitude();
        }
    }

    public Point getStart() {
        return mStart;
    }

    public double getA() {
        return mA;
    }

    public double getB() {
        return mB;
    }

    public boolean isVertical() {
        return mVertical;
    }

    /**
     * Whether a point of this line lies within the segment, ends included.
     */
    public boolean isInside(Point point) {
        double minX = Math.min(mStart.getLatitude(), mEnd.getLatitude());
        double maxX = Math.max(mStart.getLatitude(), mEnd.getLatitude());
        double minY = Math.min(mStart.getLongitude(), mEnd.getLongitude());
        double maxY = Math.max(mStart.getLongitude(), mEnd.getLongitude());
        return point.getLatitude() >= minX && point.getLatitude() <= maxX
                && point.getLongitude() >= minY && point.getLongitude() <= maxY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Line line = (Line) o;
        return Objects.equals(mStart, line.mStart) && Objects.equals(mEnd, line.mEnd);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStart, mEnd);
    }
}
