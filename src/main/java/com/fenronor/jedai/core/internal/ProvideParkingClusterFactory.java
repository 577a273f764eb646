/*
 * Dagger factory behind the "ParkingCluster" ClusterSource binding in ClusterModule.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideParkingClusterFactory implements Factory<ClusterSource> {
    private final Provider<JedAIApiInternal> jedAiApiInternalProvider;
    private final ClusterModule module;

    private ProvideParkingClusterFactory(ClusterModule module, Provider<JedAIApiInternal> jedAiApiInternal) {
        this.module = module;
        this.jedAiApiInternalProvider = jedAiApiInternal;
    }

    public static ProvideParkingClusterFactory create(ClusterModule module, Provider<JedAIApiInternal> jedAiApiInternal) {
        return new ProvideParkingClusterFactory(module, jedAiApiInternal);
    }

    /**
     * ClusterModule returns the JedAIApiInternal instance itself, so the ClusterSource produced
     * here is that same object; a null result throws NullPointerException.
     */
    @Override // javax.inject.Provider
    public final ClusterSource get() {
        return (ClusterSource) Preconditions.checkNotNullFromProvides(this.module.provideParkingCluster(this.jedAiApiInternalProvider.get()));
    }
}
