/*
 * Builds a DynamicConfigurationFetcher for Dagger from three providers: a network call factory, a
 * Cluster and a DynamicConfigurationDB. The static create method stores the providers. Each get
 * call draws one value from each provider and passes them, in that order, to the fetcher's
 * constructor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAILogger$Companion implements Factory {
    private final Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> fenronorNetworkCallFactoryProvider;
    private final Provider<Cluster> cloudApiProvider;
    private final Provider<DynamicConfigurationDB> dynamicConfigurationDBProvider;

    private JedAILogger$Companion(Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> provider, Provider<Cluster> clusterProvider, Provider<DynamicConfigurationDB> configurationProvider) {
        this.fenronorNetworkCallFactoryProvider = provider;
        this.cloudApiProvider = clusterProvider;
        this.dynamicConfigurationDBProvider = configurationProvider;
    }

    @Override
    public final Object get() {
        // A new fetcher is built on every call, so whether its three dependencies are shared
        // between fetchers depends only on how their providers are scoped.
        return new DynamicConfigurationFetcher(
                this.fenronorNetworkCallFactoryProvider.get(),
                this.cloudApiProvider.get(),
                this.dynamicConfigurationDBProvider.get());
    }

    public static JedAILogger$Companion create(Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> provider, Provider<Cluster> clusterProvider, Provider<DynamicConfigurationDB> configurationProvider) {
        return new JedAILogger$Companion(provider, clusterProvider, configurationProvider);
    }
}
