/*
 * Storage contract for Poi records: save a Poi, look up by id, by category or by nearness to a
 * Location within a distance and category, and remove or update by id together with an int poi
 * type.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;

import java.util.List;

public interface PoiRepository {
    long save(Poi poi);

    List<Poi> findNearby(Location location, double distance, String category);

    List<Poi> findByCategory(String poiCategory);

    Poi findById(String id);

    boolean remove(String id, int poiType);

    int update(String id, int poiType, Poi poi);

}
