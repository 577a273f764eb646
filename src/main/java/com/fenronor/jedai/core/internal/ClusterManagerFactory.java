/*
 * Dagger factory for ClusterManager. Each get first resolves the clustering-algorithm provider. It
 * then resolves the two ClusterSource providers and the repository provider, and passes those
 * three to a new manager.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterManagerFactory implements Factory {
    private final Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithmProvider;
    /**
     * Both source providers have the same type, so only their position tells them apart;
     * ClusterModule binds two differently named ClusterSource values.
     */
    private final Provider<ClusterSource> firstClusterSourceProvider;
    private final Provider<ClusterSource> secondClusterSourceProvider;
    private final Provider<ClusterRepository> clusterRepositoryProvider;

    private ClusterManagerFactory(Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithm, Provider<ClusterSource> firstClusterSource, Provider<ClusterSource> secondClusterSource, Provider<ClusterRepository> clusterRepository) {
        this.clusteringAlgorithmProvider = clusteringAlgorithm;
        this.firstClusterSourceProvider = firstClusterSource;
        this.secondClusterSourceProvider = secondClusterSource;
        this.clusterRepositoryProvider = clusterRepository;
    }

    public static ClusterManagerFactory create(Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithm, Provider<ClusterSource> firstClusterSource, Provider<ClusterSource> secondClusterSource, Provider<ClusterRepository> clusterRepository) {
        return new ClusterManagerFactory(clusteringAlgorithm, firstClusterSource, secondClusterSource, clusterRepository);
    }

    /**
     * Returns a new manager on each call; this factory holds no state beyond its four providers.
     */
    @Override // javax.inject.Provider
    public final ClusterManager get() {
        // resolved but not passed on
        this.clusteringAlgorithmProvider.get();
        // The first source goes into the manager's first slot and the second into its second slot,
        // so swapping the providers in create swaps which source the manager sees in each slot.
        return new ClusterManager(this.firstClusterSourceProvider.get(), this.secondClusterSourceProvider.get(), this.clusterRepositoryProvider.get());
    }
}
