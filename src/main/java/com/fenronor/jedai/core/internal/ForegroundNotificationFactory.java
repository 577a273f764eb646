/*
 * Builds a new ForegroundNotification on each get from five injected providers. create is the only
 * entry point, since the constructor is private, and the providers are only stored until get runs.
 * Each get asks every provider for a value, so the scope of each binding decides whether
 * notifications share that dependency.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundNotificationFactory implements Factory {

    private final Provider<Cluster> clusterProvider;
    private final Provider<VehicleLocationRate> rateProvider;
    private final Provider<DeviceProperties> propertiesProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ReportIDCreator> creatorProvider;

    private ForegroundNotificationFactory(Provider<Cluster> clusterProvider, Provider<VehicleLocationRate> rateProvider, Provider<DeviceProperties> propertiesProvider, Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider) {
        this.clusterProvider = clusterProvider;
        this.rateProvider = rateProvider;
        this.propertiesProvider = propertiesProvider;
        this.contextProvider = contextProvider;
        this.creatorProvider = creatorProvider;
    }

    public static ForegroundNotificationFactory create(Provider<Cluster> clusterProvider, Provider<VehicleLocationRate> rateProvider, Provider<DeviceProperties> propertiesProvider, Provider<Context> contextProvider, Provider<ReportIDCreator> creatorProvider) {
        return new ForegroundNotificationFactory(clusterProvider, rateProvider, propertiesProvider, contextProvider, creatorProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the cluster is fetched first and the report
        // ID creator last; if a provider throws, the later providers are never asked.
        return new ForegroundNotification(clusterProvider.get(), rateProvider.get(), propertiesProvider.get(), contextProvider.get(), creatorProvider.get());
    }
}
