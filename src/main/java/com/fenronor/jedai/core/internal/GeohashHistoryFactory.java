/*
 * Dagger factory that wraps the LocationHistory from its provider in a new GeohashHistory on every
 * get call, caching nothing between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeohashHistoryFactory implements Factory {
    private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> historyProvider;

    private GeohashHistoryFactory(Provider<com.fenronor.jedai.core.repository.location.LocationHistory> provider) {
        this.historyProvider = provider;
    }

    public static GeohashHistoryFactory create(Provider<com.fenronor.jedai.core.repository.location.LocationHistory> provider) {
        return new GeohashHistoryFactory(provider);
    }

    @Override
    public final Object get() {
        // The provider is queried on each call, so whether histories are shared depends on how
        // that provider is scoped.
        return new GeohashHistory(this.historyProvider.get());
    }
}
