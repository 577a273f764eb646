package com.fenronor.jedai.core.repository.location;

import android.location.Location;
import android.util.Pair;

import java.util.List;

/**
 * The recorded location history: each location with its record time. A null source means any
 * source.
 */
public interface LocationHistory {

    /**
     * The latest recorded location with its time, or null when none is recorded.
     */
    Pair<Long, Location> getLatest(String source);

    /**
     * The last known location with its time, or null when none is known.
     */
    Pair<Long, Location> getLastLocation(String source);

    /**
     * The time since which the device stays within the window from..to, or 0 when it did not stay.
     */
    long getStationaryStartTime(long from, long to, String source, float maxAccuracy);

    /**
     * The locations between from and to with an accuracy of at most maxAccuracy meters, oldest
     * first; a null limit means no limit.
     */
    List<Location> getLocations(long from, long to, Integer limit, String source, float maxAccuracy);
}
