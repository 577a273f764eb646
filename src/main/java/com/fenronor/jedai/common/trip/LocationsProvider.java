package com.fenronor.jedai.common.trip;

import android.location.Location;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * Gives a {@link Trip} the recorded locations between its start and stop times, from its start to
 * its stop point, with an accuracy of at most maxAccuracy meters.
 */
public interface LocationsProvider {

    List<Location> getLocations(long startTime, long stopTime, Point startLocation, Point stopLocation, float maxAccuracy);
}
