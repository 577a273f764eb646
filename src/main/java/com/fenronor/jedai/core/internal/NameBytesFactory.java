/*
 * Asks the PlaceV2 module for a radius lookup built over a GeohashIndex. The module is fixed when
 * the factory is created, while the index is fetched from its provider on each get. A null lookup
 * throws through checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NameBytesFactory implements Factory {

    private final PlaceV2 placesApi;
    private final Provider<GeohashIndex> geohashProvider;

    private NameBytesFactory(PlaceV2 placesApi, Provider<GeohashIndex> geohashProvider) {
        this.placesApi = placesApi;
        this.geohashProvider = geohashProvider;
    }

    public static NameBytesFactory create(PlaceV2 placesApi, Provider<GeohashIndex> geohashProvider) {
        return new NameBytesFactory(placesApi, geohashProvider);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(placesApi.provideRadiusLookup(geohashProvider.get()));
    }
}
