/*
 * Abstract base for place providers. It keeps the provider's config, typed to a
 * BasePlaceProviderConfig subtype, and leaves place lookup by location and by area to subclasses.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;

public abstract class LatLong<T extends BasePlaceProviderConfig> implements PlaceProvider<T> {
    /**
     * Public and non-final, so subclasses read it directly; the constructor assigns it.
     */
    public T config;

    public abstract List<GeofencePlace> filterPlaces(Point from, Point to);

    public abstract List<GeofencePlace> getPlacesForLocation(Location location);

    public LatLong(T config) {
        this.config = config;
    }
}
