package com.fenronor.jedai.core.clustering;

import java.util.ArrayList;

/**
 * The clusters a ClusteringAlgorithm found, in the order it found them; a cluster's index in this
 * list is its id.
 */
public class Clusters extends ArrayList<Cluster> {
}
