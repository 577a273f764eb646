/*
 * Groups a collection of entities into clusters under a bandwidth supplied by the caller.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;

import java.util.Collection;

public interface ClusteringAlgorithm {

    Clusters cluster(Collection<Entity> entities, double bandwidth);
}
