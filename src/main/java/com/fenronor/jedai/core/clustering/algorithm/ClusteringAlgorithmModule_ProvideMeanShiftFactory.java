/*
 * Dagger factory that takes an instance from the implementation provider, passes it through the
 * module's provide method and returns the result, failing if the module returns null.
 */
package com.fenronor.jedai.core.clustering.algorithm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClusteringAlgorithmModule_ProvideMeanShiftFactory implements Factory {
    private final ClusteringAlgorithmModule module;

    private final Provider<ClusteringAlgorithmImpl> meanShiftProvider;

    private ClusteringAlgorithmModule_ProvideMeanShiftFactory(ClusteringAlgorithmModule module,
        Provider<ClusteringAlgorithmImpl> meanShiftProvider) {
        this.module = module;
        this.meanShiftProvider = meanShiftProvider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromProvides throws NullPointerException if the provides method returns
        // null, because the binding is not marked nullable.
        return Preconditions.checkNotNullFromProvides(module.provideClusteringAlgorithm(meanShiftProvider.get()));
    }

    public static ClusteringAlgorithmModule_ProvideMeanShiftFactory create(
        ClusteringAlgorithmModule module,
        Provider<ClusteringAlgorithmImpl> meanShiftProvider) {
        return new ClusteringAlgorithmModule_ProvideMeanShiftFactory(module, meanShiftProvider);
    }
}
