/*
 * Read-only view of the user's current situation: current and last activity, tracked and stored
 * visits, last location, geofence places, and distances to home and work.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.visit.Visit;

import java.util.Set;

public interface UserContext {
    Activity getLastActivity();
    Activity getActivity();
    Visit getTrackedVisit();
    Visit getStoredVisit();
    Location getLastLocation();
    Set<GeofencePlace> getGeofencePlaces();

    double getDistanceToHome();

    double getDistanceToWork();
}
