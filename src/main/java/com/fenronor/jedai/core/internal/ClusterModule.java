/*
 * Dagger module that binds two named ClusterSource singletons, one per qualifier, each to an
 * object Dagger already builds.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public final class ClusterModule {
    /**
     * The JedAIApiInternal instance itself is returned as the parking source, with no wrapping.
     */
    @Provides
    @Named("ParkingCluster")
    @Singleton
    public final ClusterSource provideParkingCluster(JedAIApiInternal api) {
        return api;
    }

    /**
     * The VisitClusterSource instance itself is the visit source.
     */
    @Provides
    @Named("VisitCluster")
    @Singleton
    public final ClusterSource provideVisitCluster(VisitClusterSource api) {
        return api;
    }
}
