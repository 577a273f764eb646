/*
 * Clustering result that holds a fixed center coordinate and a growable set of entity ids; the set
 * drops duplicate ids, and adding entities never moves the center.
 */
package com.fenronor.jedai.core.clustering;

import java.util.HashSet;
import java.util.Set;

public class Cluster {

    private final Set<Long> entities;

    private final double centerLatitude;

    private final double centerLongitude;

    public Cluster(double centerLat, double centerLong) {
        this.entities = new HashSet<>();
        this.centerLatitude = centerLat;
        this.centerLongitude = centerLong;
    }

    /**
     * Copies the given ids into a new set, so later edits to the caller's set don't reach this
     * cluster; passing a null set makes addAll throw.
     */
    public Cluster(double centerLat, double centerLong, Set<Long> entities) {
        this.entities = new HashSet<>();
        this.centerLatitude = centerLat;
        this.centerLongitude = centerLong;
        this.entities.addAll(entities);
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    /**
     * Returns the internal set itself, so callers' changes alter this cluster.
     */
    public Set<Long> getEntities() {
        return entities;
    }

    public void addEntity(long entity) {
        entities.add(entity);
    }
}
