/*
 * Binds the ClusteringAlgorithm interface to its injected implementation, scoped so one instance
 * serves the whole component.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ClusteringAlgorithmModule {

    @Provides
    @Singleton
    public ClusteringAlgorithm provideClusteringAlgorithm(ClusteringAlgorithmImpl clusteringAlgorithm) {
        return clusteringAlgorithm;
    }
}
