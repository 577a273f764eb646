/*
 * Supplies geofence places for the user's home and primary work location. The places come from a
 * PersonalPoiManager and are limited to the place types enabled in the config that the base class
 * holds. Both lookup methods rebuild the list from the manager on every call: one returns every
 * place, and the other keeps only the places that PlaceAreaFilter reports inside the area between
 * two points. Initialize and release do nothing, so no state is kept between calls beyond the
 * config and the manager.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.text.TextUtils;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceType;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class JedAILogger extends LatLong<PersonalPlaceProviderConfig> {
    private final PersonalPoiManager poiManager;

    @Override
    public final List<GeofencePlace> getPlacesForLocation(Location location) {
        // The location argument is not read, so any location, including null, gives the same list.
        return getHomeAndWorkPlaces();
    }

    @Override
    public final List<GeofencePlace> filterPlaces(Point from, Point to) {
        List<GeofencePlace> outPlaces = new ArrayList<>();
        Iterator<GeofencePlace> it = getHomeAndWorkPlaces().iterator();
        while (it.hasNext()) {
            GeofencePlace place = it.next();
            // The area test is left to PlaceAreaFilter, and matching places keep their list order,
            // work before home.
            if (PlaceAreaFilter.isInArea(from, to, place)) {
                outPlaces.add(place);
            }
        }
        return outPlaces;
    }

    public JedAILogger(PersonalPlaceProviderConfig config, PersonalPoiManager poiManager) {
        super(config);
        this.poiManager = poiManager;
    }

    private List<GeofencePlace> getHomeAndWorkPlaces() {
        List<GeofencePlace> result = new ArrayList<>();
        // A type missing from this set means the manager is never asked for that place.
        Set<PersonalPlaceType> placeTypes = ((PersonalPlaceProviderConfig) this.config).getPersonalPlaceType();
        Poi workPoi = null;
        if (placeTypes.contains(PersonalPlaceType.MY_WORK)) {
            workPoi = this.poiManager.getPrimaryWorkPoi();
        }
        Poi homePoi = null;
        if (placeTypes.contains(PersonalPlaceType.MY_HOME)) {
            homePoi = this.poiManager.getHome();
        }
        // Work is added before home, so when both exist the list is [work, home]. A null from the
        // manager drops that place, and with neither the list is empty.
        if (workPoi != null) {
            result.add(createPlace(PersonalPlaceType.MY_WORK.getValue(), workPoi));
        }
        if (homePoi != null) {
            result.add(createPlace(PersonalPlaceType.MY_HOME.getValue(), homePoi));
        }
        return result;
    }

    private static GeofencePlace createPlace(String type, Poi poi) {
        // The place id comes from the POI id. TextUtils.isEmpty is true for both null and "", so a
        // null id from toPlaceId is stored as an empty string.
        String label = LocationUpdate.toPlaceId(poi.getPoiId());
        // Each place gets its POI's latitude and longitude with a radius argument of 0.0, and the
        // last four constructor arguments are always null.
        return new GeofencePlace(TextUtils.isEmpty(label) ? "" : label, type, new GeofencePoint(new Point(poi.getLatitude(), poi.getLongitude()), 0.0d), null, null, null, null);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void release() {
    }
}
