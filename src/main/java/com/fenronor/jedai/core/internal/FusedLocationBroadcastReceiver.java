/*
 * Immutable value holding date parts (year, yearPart, month, day) with distance, duration, average
 * speed and a driving event count, compared, hashed and printed field by field. equals and
 * hashCode cover all eight fields in the same order, so the two stay consistent.
 */
package com.fenronor.jedai.core.internal;

final class FusedLocationBroadcastReceiver {
    final int year;
    /**
     * yearPart is private, unlike the other fields, so code in this package cannot read it
     * directly, though it still takes part in equals, hashCode and toString.
     */
    private final int yearPart;
    final int month;
    final int day;
    final double distance;
    final int duration;
    final double avgSpeed;
    final int drivingEvents;

    public FusedLocationBroadcastReceiver(int year, int yearPart, int month, int day, double distance, int duration, double avgSpeed, int drivingEvents) {
        this.year = year;
        this.yearPart = yearPart;
        this.month = month;
        this.day = day;
        this.distance = distance;
        this.duration = duration;
        this.avgSpeed = avgSpeed;
        this.drivingEvents = drivingEvents;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FusedLocationBroadcastReceiver)) return false;
        FusedLocationBroadcastReceiver drivingAggregation = (FusedLocationBroadcastReceiver) other;
        if (this.year != drivingAggregation.year)
            return false;
        if (this.yearPart != drivingAggregation.yearPart)
            return false;
        if (this.month != drivingAggregation.month)
            return false;
        if (this.day != drivingAggregation.day)
            return false;
        // Double.compare makes NaN equal NaN and tells 0.0 from -0.0, matching how Double.hashCode
        // treats those values.
        if (Double.compare(this.distance, drivingAggregation.distance) != 0)
            return false;
        if (this.duration != drivingAggregation.duration)
            return false;
        if (Double.compare(this.avgSpeed, drivingAggregation.avgSpeed) != 0)
            return false;
        return this.drivingEvents == drivingAggregation.drivingEvents;
    }

    /**
     * Folds the fields with multiplier 31 in declaration order and lets int overflow wrap.
     * Example: year 1 with every other field 0 gives 31^7 = 27512614111, which wraps to
     * 1742810335.
     */
    @Override public final int hashCode() {
        int result = this.year;
        result = result * 31 + this.yearPart;
        result = result * 31 + this.month;
        result = result * 31 + this.day;
        result = result * 31 + Double.hashCode(this.distance);
        result = result * 31 + this.duration;
        result = result * 31 + Double.hashCode(this.avgSpeed);
        result = result * 31 + this.drivingEvents;
        return result;
    }

    @Override public final String toString() {
        return "DrivingAggregation(year=" +
            this.year +
            "" +
            this.yearPart +
            ", month=" +
            this.month +
            ", day=" +
            this.day +
            ", distance=" +
            this.distance +
            ", duration=" +
            this.duration +
            ", avgSpeed=" +
            this.avgSpeed +
            ", drivingEvents=" +
            this.drivingEvents +
            ')';
    }
}
