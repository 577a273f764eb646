/*
 * Creates a ClusterHelper from five injected dependencies each time get() is called, with no
 * caching, so each call returns a new helper. The third constructor argument is the
 * SessionOptions.Values obtained from sizeProvider.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<ClusterHelper> {
    private final Provider<ClusterRepository> clusterRepositoryProvider;
    private final Provider<TimerControl> timerControlProvider;
    private final Provider<SessionOptions.Values> sizeProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> devicePropertiesProvider;

    private SessionFactory(Provider<ClusterRepository> clusterRepositoryProvider,
                           Provider<TimerControl> timerControlProvider,
                           Provider<SessionOptions.Values> sizeProvider,
                           Provider<Context> contextProvider,
                           Provider<DeviceProperties> devicePropertiesProvider) {
        this.clusterRepositoryProvider = clusterRepositoryProvider;
        this.timerControlProvider = timerControlProvider;
        this.sizeProvider = sizeProvider;
        this.contextProvider = contextProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
    }

    /**
     * Static creator whose parameter order matches the private constructor.
     */
    public static SessionFactory create(Provider<ClusterRepository> clusterRepositoryProvider,
                                        Provider<TimerControl> timerControlProvider,
                                        Provider<SessionOptions.Values> sizeProvider,
                                        Provider<Context> contextProvider,
                                        Provider<DeviceProperties> devicePropertiesProvider) {
        return new SessionFactory(clusterRepositoryProvider, timerControlProvider, sizeProvider, contextProvider, devicePropertiesProvider);
    }

    @Override
    public ClusterHelper get() {
        // Java evaluates the arguments left to right, so the providers run in the order
        // repository, timer control, options values, context, device properties, matching the
        // ClusterHelper constructor. An exception from any provider aborts construction.
        return new ClusterHelper(
                clusterRepositoryProvider.get(),
                timerControlProvider.get(),
                sizeProvider.get(),
                contextProvider.get(),
                devicePropertiesProvider.get()
        );
    }
}
