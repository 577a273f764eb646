/*
 * Geofence crossing event: it passes the timestamp and point to JedAIEvent with an event type
 * picked from the entrance flag. It also keeps the place, source label, distance and duration.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

public class GeofenceEvent extends JedAIEvent {

    private final GeofencePlace mPlace;
    private final String mSource;
    private final double mDistance;
    private final long mDuration;

    /**
     * isEntrance is not stored; only the resulting event type records it.
     */
    public GeofenceEvent(long timestamp, String source, Point geoPoint, GeofencePlace place, double distance, boolean isEntrance, long duration) {
        // event type 4 marks an entrance, 8 an exit
        super(timestamp, geoPoint, isEntrance ? 4L : 8L);
        mPlace = place;
        mSource = source;
        mDistance = distance;
        mDuration = duration;
    }

    public String getSource() {
        return mSource;
    }

    public GeofencePlace getPlace() {
        return mPlace;
    }

    public double getDistance() {
        return mDistance;
    }

    public long getDuration() { return mDuration; }
}
