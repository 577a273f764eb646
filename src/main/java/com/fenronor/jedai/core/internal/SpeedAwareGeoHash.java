/*
 * Geohash place matcher for personal places that adds a speed gate and a distance test. matches
 * accepts a location only when the base geohash match succeeds and the location is slow. evaluate
 * measures the spherical distance from the location to the place's geofence center and compares it
 * with the distance set in the config.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

public final class SpeedAwareGeoHash extends GeoHash<PersonalPlaceDetectorConfig> {
    @Override
    public final boolean matches(Location location) {
        boolean matches = super.matches(location);
        // A location counts as slow unless it reports a speed of at least 16.666 m/s (about 60 km/h).
        boolean slow = !(location.hasSpeed() && !(location.getSpeed() < 16.666));
        return matches && slow;
    }

    @Override
    public final DecodeHash.Result evaluate(Location location, GeofencePlace place) {
        Point latLng = new Point(location.getLatitude(), location.getLongitude());
        GeofencePoint geofencePoint = place.getGeofencePoint();
        // A place without a geofence point gets Double.MAX_VALUE, so it counts as outside for any
        // configured distance below that value.
        double distance = geofencePoint == null ? Double.MAX_VALUE : SphericalUtil.computeDistanceBetweenMeters(latLng, geofencePoint.getCenter());
        // The comparison is strict. With a configured distance of 100 m, 99.9 m is inside and
        // exactly 100 m is outside.
        boolean inside = distance < config().getDistance();
        // Math.max keeps the reported distance from being negative.
        return new DecodeHash.Result(inside, Math.max(0.0D, distance));
    }

    protected SpeedAwareGeoHash(PersonalPlaceDetectorConfig config, String geoHash) {
        super(config, geoHash);
    }
}
