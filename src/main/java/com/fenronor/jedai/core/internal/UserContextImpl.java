/*
 * Singleton UserContext that answers each query by delegating to one injected source, such as the
 * activity providers, the visit tracker and store, or the geofence place source. Location answers
 * come from LocationHistory. The two distance methods join that last location with the home or
 * primary work POI from PersonalPoiManager. Nothing is cached, so every call reflects the sources'
 * state at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class UserContextImpl implements UserContext {
    private final LocationHistory locationHistory;

    private final ActivityProvider activityProvider;
    private final LastActivityProvider lastActivityProvider;
    private final VisitTracker visitTracker;
    private final VisitStore visitStore;
    private final GeofencePlaceSource geofencePlaceSource;
    private final PersonalPoiManager personalPoiManager;

    @Inject
    public UserContextImpl(LocationHistory locationHistory, ActivityProvider activityProvider,
                    LastActivityProvider lastActivityProvider, VisitStore visitStore,
                    GeofencePlaceSource geofencePlaceSource,
                    PersonalPoiManager personalPoiManager, VisitTracker visitTracker) {
        this.locationHistory = locationHistory;
        this.activityProvider = activityProvider;
        this.lastActivityProvider = lastActivityProvider;
        this.visitStore = visitStore;
        this.geofencePlaceSource = geofencePlaceSource;
        this.personalPoiManager = personalPoiManager;
        this.visitTracker = visitTracker;
    }

    @Override
    public Location getLastLocation() {
        // The history returns a pair, and only its Location half is used; a missing pair yields
        // null.
        Pair<?, Location> lastLocation = locationHistory.getLastLocation(null);
        return lastLocation == null ? null : lastLocation.second;
    }

    @Override
    public Activity getActivity() {
        return activityProvider.getActivity();
    }

    @Override
    public Activity getLastActivity() {
        return lastActivityProvider.getLastActivity();
    }

    @Override
    public Visit getTrackedVisit() {
        return visitTracker.getVisit();
    }

    @Override
    public Visit getStoredVisit() {
        return visitStore.getVisit();
    }

    @Override
    public Set<GeofencePlace> getGeofencePlaces() {
        return geofencePlaceSource.getCurrentGeofencePlaces();
    }


    @Override
    public double getDistanceToHome() {

        Poi poi = personalPoiManager.getHome();
        if (poi != null) {

            // The POI coordinates are wrapped in a Location with an empty provider name only so
            // that distanceTo can measure against the last fix.
            Location topoi = new Location("");
            topoi.setLatitude(poi.getLatitude());
            topoi.setLongitude(poi.getLongitude());
            if(getLastLocation() != null) {
                // distanceTo returns metres as a float, which is widened to double; a home 500 m
                // from the last fix gives about 500.0.
                return topoi.distanceTo(getLastLocation());
            }

        }
        // -1 marks an unknown distance, meaning there is no home POI or no last location, since a
        // real distance is never negative.
        return -1;
    }

    @Override
    public double getDistanceToWork() {

        Poi poi = personalPoiManager.getPrimaryWorkPoi();
        if (poi != null) {

            Location topoi = new Location("");
            topoi.setLatitude(poi.getLatitude());
            topoi.setLongitude(poi.getLongitude());
            if(getLastLocation() != null)  {
                return topoi.distanceTo(getLastLocation());
            }
        }
        // Returns the same -1 as for home when the primary work POI or the last location is
        // missing.
        return -1;
    }

}
