/*
 * Builds a new PlaceTypeResolver on each get call from a GeohashStore, a PlacesRepository and a
 * SystemTime, each taken from its provider when get runs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceTypeResolverFactory implements Factory<PlaceTypeResolver> {
    private final Provider<GeohashStore> bytesProvider;
    private final Provider<PlacesRepository> builderProvider;
    /**
     * Fields pair with their types, not their names: bytesProvider supplies the GeohashStore,
     * builderProvider the PlacesRepository and timeProvider the SystemTime.
     */
    private final Provider<SystemTime> timeProvider;

    private PlaceTypeResolverFactory(Provider<GeohashStore> provider, Provider<PlacesRepository> provider2, Provider<SystemTime> provider3) {
        this.bytesProvider = provider;
        this.builderProvider = provider2;
        this.timeProvider = provider3;
    }

    public static PlaceTypeResolverFactory create(Provider<GeohashStore> provider, Provider<PlacesRepository> provider2, Provider<SystemTime> provider3) {
        return new PlaceTypeResolverFactory(provider, provider2, provider3);
    }

    @Override
    public final PlaceTypeResolver get() {
        // The argument order must match the resolver constructor: geohash store, repository, then
        // time source.
        return new PlaceTypeResolver(this.bytesProvider.get(), this.builderProvider.get(), this.timeProvider.get());
    }
}
