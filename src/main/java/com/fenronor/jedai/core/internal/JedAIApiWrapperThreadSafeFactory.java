/*
 * Injection factory for JedAIApiWrapperThreadSafe. It holds providers for cluster data, the
 * network call factory, the notification handler and the debug event collector. create passes them
 * to the private constructor, and each get asks every provider for a value and builds a new
 * wrapper.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIApiWrapperThreadSafeFactory implements Factory<JedAIApiWrapperThreadSafe> {
    private final Provider<ClusterDataHolder> clusterDataProvider;
    private final Provider<DebugEventCollector> collectorProvider;
    private final Provider<FenronorNetworkCallFactory> networkFactoryProvider;
    private final Provider<NotificationHandler> notificationProvider;

    /**
     * The parameter order (cluster data, network factory, notification, collector) differs from
     * the order the fields are declared in. create and get both follow the parameter order, so a
     * change to the wrapper constructor has to update all three places together.
     */
    private JedAIApiWrapperThreadSafeFactory(Provider<ClusterDataHolder> clusterDataProvider2, Provider<FenronorNetworkCallFactory> networkFactoryProvider2, Provider<NotificationHandler> notificationProvider2, Provider<DebugEventCollector> collectorProvider2) {
        this.clusterDataProvider = clusterDataProvider2;
        this.networkFactoryProvider = networkFactoryProvider2;
        this.notificationProvider = notificationProvider2;
        this.collectorProvider = collectorProvider2;
    }

    @Override
    public final JedAIApiWrapperThreadSafe get() {
        // Each call asks all four providers and builds a separate wrapper; get keeps nothing from
        // earlier calls.
        JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe = new JedAIApiWrapperThreadSafe(this.clusterDataProvider.get(), this.networkFactoryProvider.get(), this.notificationProvider.get(), this.collectorProvider.get());
        return jedAIApiWrapperThreadSafe;
    }

    public static JedAIApiWrapperThreadSafeFactory create(Provider<ClusterDataHolder> clusterDataProvider2, Provider<FenronorNetworkCallFactory> networkFactoryProvider2, Provider<NotificationHandler> notificationProvider2, Provider<DebugEventCollector> collectorProvider2) {
        JedAIApiWrapperThreadSafeFactory jedAIApiWrapperThreadSafeFactory = new JedAIApiWrapperThreadSafeFactory(clusterDataProvider2, networkFactoryProvider2, notificationProvider2, collectorProvider2);
        return jedAIApiWrapperThreadSafeFactory;
    }
}
