/*
 * Groups Long-keyed locations into a cluster anchored at its first pair. tryAdd accepts a point
 * only while it lies under 50000 meters from that anchor and the given bearing is under 180, and
 * removeByKey drops the first pair whose key matches.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocationCluster {
    public final List<Pair<Long, Location>> pairs = new ArrayList<>();

    /**
     * The byte argument is ignored; it only distinguishes this public constructor from the private
     * one.
     */
    public LocationCluster(Pair<Long, Location> first, byte marker) {
        this(first);
    }

    private LocationCluster(Pair<Long, Location> first) {
        maxDistance =  50000;
        pairs.add(first);
    }

    private final double maxDistance;

    public Pair<Long, Location> getLast() {
        return pairs.size() > 0 ? pairs.get(pairs.size() - 1) : null;
    }

    public boolean tryAdd(Pair<Long, Location> current, double bearing) {
        Pair<Long, Location> first = pairs.size() > 0 ? pairs.get(0) : null;
        // Distance is measured to the first pair, not the last, so the radius stays fixed: a point
        // 49,999 m from the anchor joins, one at 50,000 m does not. If removals empty the list,
        // distance is 0.
        float distance = first == null ? 0 : current.second.distanceTo(first.second);
        if (distance < maxDistance && bearing < 180) {
            pairs.add(current);
            return true;
        } else {
            return false;
        }
    }

    public boolean removeByKey(Long key) {

        Iterator<Pair<Long, Location>> iterationCursor = pairs.iterator();
        while (iterationCursor.hasNext()) {
            // Keys are compared with equals on the stored key, so only the first match is removed.
            if(iterationCursor.next().first.equals(key)) {
                iterationCursor.remove();
                return true;
            }
        }
        return false;
    }

}
