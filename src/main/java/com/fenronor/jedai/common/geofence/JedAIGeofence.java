/*
 * Contract for a geofence component. Callers can query the places currently active, or those found
 * for a location and a point of interest. They also manage the place-detector configurations
 * through configure, add and remove calls.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;
import java.util.Set;

public interface JedAIGeofence {

    Set<GeofencePlace> getCurrentGeofencePlaces();

    List<GeofencePlace> getGeofencePlaces(final Point currentLocation, final Point pointOfInterest);

    void configure(final List<BasePlaceDetectorConfig> configs);

    void addConfigs(List<BasePlaceDetectorConfig> configs);

    void removeConfigs(List<BasePlaceDetectorConfig> configs);

    void removeConfigs(List<BasePlaceDetectorConfig> configs, Boolean remove);

}
