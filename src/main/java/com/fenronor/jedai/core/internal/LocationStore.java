/*
 * Contract for storing and querying Location values and LocationRecord entries by time range, id
 * or name. Inserts and updates take either explicit fields or ContentValues.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.location.Location;
import android.util.Pair;

import java.util.List;

public interface LocationStore {
    Pair<Long, Location> findLocation(long time, boolean flag);

    List<LocationRecord> findEntries(long from, long to);

    long insert(long from, long to, String name, float value);

    long insert(ContentValues contentValues);

    Pair<Long, Location> getLocation(String name);

    /**
     * Returns each location paired with a Long, as findLocation does, while the overload below
     * returns plain Locations narrowed by limit, name and value.
     */
    List<Pair<Long, Location>> getLocations(long from, long to, boolean flag);

    List<Location> getLocations(long from, long to, Integer limit, String name, float value);

    Location getLocation(long id);

    List<LocationRecord> getEntries(long from, long to, String name, boolean flag);

    LocationRecord getEntry(long id);

    boolean update(ContentValues contentValues);
}
