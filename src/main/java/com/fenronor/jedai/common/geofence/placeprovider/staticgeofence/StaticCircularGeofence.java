/*
 * Gives a GeofencePoint, built from a center point and radius, a name, so a circle can be handed
 * to the static place provider config as a StaticGeofence.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.poi.Point;

public class StaticCircularGeofence extends GeofencePoint implements StaticGeofence {
    private final String mName;

    public StaticCircularGeofence(String name, @NonNull Point point, double radius) {
        super(point, radius);
        mName = name;
    }

    @Override
    public String getName() {
        return mName;
    }
}
