/*
 * Builds a GeohashResolver on each get call from four providers, resolved in the resolver
 * constructor's order: place settings, config source, geohash store, coordinate filter.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeohashResolverFactory implements Factory<GeohashResolver> {
    private final Provider<GeohashStore> bytesProvider;
    private final Provider<ConfigSource> configSourceProvider;
    private final Provider<CoordinateFilter> longitudeProvider;
    /**
     * Fields pair with their types, not their names: setProvider supplies PlaceSettings,
     * bytesProvider the GeohashStore and longitudeProvider the CoordinateFilter.
     */
    private final Provider<PlaceSettings> setProvider;

    private GeohashResolverFactory(Provider<PlaceSettings> provider, Provider<ConfigSource> provider2, Provider<GeohashStore> provider3, Provider<CoordinateFilter> provider4) {
        this.setProvider = provider;
        this.configSourceProvider = provider2;
        this.bytesProvider = provider3;
        this.longitudeProvider = provider4;
    }

    public static GeohashResolverFactory create(Provider<PlaceSettings> provider, Provider<ConfigSource> provider2, Provider<GeohashStore> provider3, Provider<CoordinateFilter> provider4) {
        return new GeohashResolverFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final GeohashResolver get() {
        // The argument order must match the GeohashResolver constructor; swapping the two
        // providers that differ only in type would fail to compile rather than mix values
        // silently.
        return new GeohashResolver(this.setProvider.get(), this.configSourceProvider.get(), this.bytesProvider.get(), this.longitudeProvider.get());
    }
}
