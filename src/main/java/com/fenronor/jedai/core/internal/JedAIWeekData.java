/*
 * Builds ActivityInVehicleEvent values from an optional Android location plus activity fields. The
 * injectable instance holds no state, and all the work is in the static factory method.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.activity.ActivityInVehicleEvent;
import com.fenronor.jedai.common.poi.Point;

import javax.inject.Inject;

public final class JedAIWeekData {

    @Inject
    public JedAIWeekData() {
    }


    public static ActivityInVehicleEvent createEvent(Location location, long timestampUTC, int activityType, int activitySubtype, int inVehicleMetrics) {
        Point point = null;
        // A null location gives an event with a null point rather than an error.
        if (location != null) {
            point = new Point(location.getLatitude(), location.getLongitude());
        }
        // The remaining three arguments are fixed constants, the same for every event.
        return new ActivityInVehicleEvent(0L, timestampUTC, point, 16L, activityType, activitySubtype, inVehicleMetrics, 0);
    }
}
