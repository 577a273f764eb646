/*
 * Supplies a PlaceRepository that the PlaceV2 module builds from a PlaceSource. get fetches the
 * source from its provider on each call, while the static provide does the same for callers that
 * already hold both objects. Both paths throw NullPointerException if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceFactory implements Factory {
    private final PlaceV2 placesApi;
    private final Provider<PlaceSource> provider;

    private PlaceFactory(PlaceV2 modelConverter, Provider<PlaceSource> provider) {
        this.placesApi = modelConverter;
        this.provider = provider;
    }

    public static PlaceFactory create(PlaceV2 modelConverter, Provider<PlaceSource> provider) {
        return new PlaceFactory(modelConverter, provider);
    }

    public static PlaceRepository provide(PlaceV2 modelConverter, PlaceSource point) {
        return Preconditions.checkNotNullFromProvides(modelConverter.providePlaceRepository(point));
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNullFromProvides(placesApi.providePlaceRepository(provider.get()));
    }
}
