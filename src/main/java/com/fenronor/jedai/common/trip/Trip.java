package com.fenronor.jedai.common.trip;

import android.location.Location;

import com.fenronor.jedai.common.poi.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents trip.
 */
public class Trip {

    private final TripModel mTripModel;
    private final LocationsProvider mLocationsProvider;
    private final Point mStartLocation;
    private final Point mStopLocation;

    /**
     * The constructor of trip class.
     *
     * @param tripModel model that contains current trip info
     * @param locationsProvider interface that should provide locations corresponds to current trip
     */
    public Trip(TripModel tripModel, LocationsProvider locationsProvider) {
        mTripModel = tripModel;
        mLocationsProvider = locationsProvider;

        mStartLocation = new Point(mTripModel.getStartLatitude(), mTripModel.getStartLongitude());
        mStopLocation = new Point(mTripModel.getStopLatitude(), mTripModel.getStopLongitude());
    }

    /**
     * @return trip id in the local database
     */
    public long getId() {
        return mTripModel.getId();
    }

    /**
     * @return trip start timestamp
     */
    public long getStartTimestamp() {
        return mTripModel.getStartTimestamp();
    }

    /**
     * @return trip start timestamp corresponds to current timezone
     */
    public long getStartTimestampLocal() {
        return mTripModel.getStartTimestampLocal();
    }

    /**
     * @return trip stop timestamp
     */
    public long getStopTimestamp() {
        return mTripModel.getStopTimestamp();
    }

    /**
     * @return trip stop timestamp corresponds to current timezone
     */
    public long getStopTimestampLocal() {
        return mTripModel.getStopTimestampLocal();
    }

    /**
     * @return trip driving time
     */
    public long getDrivingTime() {
        return mTripModel.getDrivingTime();
    }

    /**
     * @return trip driving distance
     */
    public double getDrivingDistance() {
        return mTripModel.getDrivingDistance();
    }

    /**
     * @return trip vehicle type
     */
    public double getVehicleType() {
        return mTripModel.getVehicleType();
    }

    /**
     * @return trip average speed
     */
    public double getAvgSpeed() {
        return mTripModel.getAvgSpeed();
    }

    /**
     * @return trip start location
     */
    public Point getStartLocation() {
        return mStartLocation;
    }

    /**
     * @return trip stop location
     */
    public Point getStopLocation() {
        return mStopLocation;
    }

    /**
     * @return list of trip locations
     */
    public List<Point> getLocations() {
        // Each call queries the provider again and nothing is cached. The arguments match those in
        // getTripRoutePoints, so both methods get the same locations.
        final List<Location> locations = mLocationsProvider.getLocations(mTripModel.getStartTimestamp(),
                mTripModel.getStopTimestamp(), mStartLocation, mStopLocation, 120.0F);
        final List<Point> trip = new ArrayList<>();
        // Only latitude and longitude are kept and each fix's time is dropped. An empty provider
        // result gives an empty list, and the provider's order is kept.
        for (final Location location: locations) {
            trip.add(new Point(location.getLatitude(), location.getLongitude()));
        }

        return trip;
    }

    /**
     * @return trip route points with their timestamps
     */
    public List<TripRoutePoint> getTripRoutePoints() {
        final Point startLocation = new Point(mTripModel.getStartLatitude(), mTripModel.getStartLongitude());
        final Point stopLocation = new Point(mTripModel.getStopLatitude(), mTripModel.getStopLongitude());
        // The points are built from the model's coordinates, which are the same values that were
        // used for the start and stop fields in the constructor.
        final List<Location> locations = mLocationsProvider.getLocations(mTripModel.getStartTimestamp(),
                mTripModel.getStopTimestamp(), startLocation, stopLocation, 120.0F);
        final List<TripRoutePoint> trip = new ArrayList<>();
        for (final Location location: locations) {
            // Location.getTime is the fix time in UTC milliseconds. It is kept here, unlike in
            // getLocations.
            trip.add(new TripRoutePoint(location.getTime(), location.getLatitude(), location.getLongitude()));
        }

        return trip;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Trip)) return false;

        Trip trip = (Trip) o;

        // The provider is part of equality, so two trips over equal models but with unequal
        // providers are not equal.
        if (mTripModel != null ? !mTripModel.equals(trip.mTripModel) : trip.mTripModel != null)
            return false;
        if (mLocationsProvider != null ? !mLocationsProvider.equals(trip.mLocationsProvider) : trip.mLocationsProvider != null)
            return false;
        if (mStartLocation != null ? !mStartLocation.equals(trip.mStartLocation) : trip.mStartLocation != null)
            return false;
        return mStopLocation != null ? mStopLocation.equals(trip.mStopLocation) : trip.mStopLocation == null;

    }

    @Override
    public int hashCode() {
        // The same four fields as in equals are hashed, in the same order.
        int result = mTripModel != null ? mTripModel.hashCode() : 0;
        result = 31 * result + (mLocationsProvider != null ? mLocationsProvider.hashCode() : 0);
        result = 31 * result + (mStartLocation != null ? mStartLocation.hashCode() : 0);
        result = 31 * result + (mStopLocation != null ? mStopLocation.hashCode() : 0);
        return result;
    }
}
