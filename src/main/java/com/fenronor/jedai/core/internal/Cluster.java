/*
 * Location filter and distance test for personal places: a fix is accepted when the parent check
 * passes and the fix is not too fast, and a place test reports whether the fix lies closer than
 * the threshold from getVersion.getDistance() to the place's center.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

public final class Cluster extends setPlaybackConfig<PersonalPlaceDetectorConfig> {
    protected Cluster(PersonalPlaceDetectorConfig config, String point) {
        super(config, point);
    }

    @Override
    public final boolean PlaceV1$Manifest(Location location) {
        boolean happyAccuracy = super.PlaceV1$Manifest(location);
        // Locations reported at 16.666 m/s or faster are rejected.
        boolean slow = !location.hasSpeed() || (location.getSpeed() < 16.666);
        // Speed is in metres per second, so 16.666 m/s is about 60 km/h; a fix with no speed data
        // is never rejected on speed.
        return happyAccuracy && slow;
    }

    @Override
    public final getCenterLatitude.getSize1 getVersion(Location location, GeofencePlace place) {
        Point point = new Point(location.getLatitude(), location.getLongitude());

        GeofencePoint geofencePoint = place.getGeofencePoint();
        // A place without a geofence point gets Double.MAX_VALUE, so it is reported as outside for
        // any threshold below that value.
        double distance = (geofencePoint == null) ? Double.MAX_VALUE :
                SphericalUtil.computeDistanceBetweenMeters(point, geofencePoint.getCenter());
        boolean inside = distance < getVersion.getDistance();
        // Example: a distance of 80 m against a threshold of 100 m gives inside true and distance
        // 80; Math.max keeps the reported distance at zero or more.
        return new getCenterLatitude.getSize1(inside, Math.max(0.0D, distance));
    }
}
