/*
 * Dagger factory that gets a StatsCalculator from HttpRequestHeader's provideCacheStatsCalculator.
 * On each get call it passes the module a StatsCache drawn from the stored provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkCall implements Factory {
    private final Provider<StatsCache> statsCacheProvider;
    private final HttpRequestHeader module;

    private NetworkCall(HttpRequestHeader httpRequestHeader, Provider<StatsCache> provider) {
        this.module = httpRequestHeader;
        this.statsCacheProvider = provider;
    }

    @Override
    public final Object get() {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException here,
        // so a missing calculator is caught at injection time.
        return (com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator) Preconditions.checkNotNullFromProvides(this.module.provideCacheStatsCalculator(this.statsCacheProvider.get()));
    }

    public static NetworkCall create(HttpRequestHeader httpRequestHeader, Provider<StatsCache> provider) {
        return new NetworkCall(httpRequestHeader, provider);
    }
}
