/*
 * Dagger module that supplies one ClusterReportHandler per component, wrapping the injected
 * HomeClusterData.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class HomeModule {
    @Singleton
    @Provides
    public final ClusterReportHandler provideClusterReportHandler(HomeClusterData homeClusterData) {
        return new ClusterReportHandler(homeClusterData);
    }
}
