package com.fenronor.jedai.common.trip;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * This class represents clustered trip.
 */
public class ClusteredTrip {

    private final Point mStartLocation;
    private final Point mStopLocation;
    /**
     * The list is kept as passed in, not copied, so later changes made by the caller show up in
     * getTrips, equals and hashCode.
     */
    private final List<Trip> mTrips;

    /**
     * The constructor for clustered trip class.
     *
     * @param startLocation start location of the cluster
     * @param stopLocation stop location of the cluster
     * @param trips all the trips that belong to the cluster
     */
    public ClusteredTrip(Point startLocation, Point stopLocation, List<Trip> trips) {
        mStartLocation = startLocation;
        mStopLocation = stopLocation;
        mTrips = trips;
    }

    /**
     * @return The start location of the cluster.
     */
    public Point getStartLocation() {
        return mStartLocation;
    }

    /**
     * @return The stop location of the cluster.
     */
    public Point getStopLocation() {
        return mStopLocation;
    }

    /**
     * @return All the trips that belong to the cluster.
     */
    public List<Trip> getTrips() {
        return mTrips;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClusteredTrip)) return false;

        ClusteredTrip that = (ClusteredTrip) o;

        if (mStartLocation != null ? !mStartLocation.equals(that.mStartLocation) : that.mStartLocation != null)
            return false;
        if (mStopLocation != null ? !mStopLocation.equals(that.mStopLocation) : that.mStopLocation != null)
            return false;
        // List equality depends on order, so two clusters holding the same trips in a different
        // order are not equal.
        return mTrips != null ? mTrips.equals(that.mTrips) : that.mTrips == null;

    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, which matches equals treating two null fields as equal.
        int result = mStartLocation != null ? mStartLocation.hashCode() : 0;
        result = 31 * result + (mStopLocation != null ? mStopLocation.hashCode() : 0);
        result = 31 * result + (mTrips != null ? mTrips.hashCode() : 0);
        return result;
    }
}
