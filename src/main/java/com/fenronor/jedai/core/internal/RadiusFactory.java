/*
 * Dagger factory that yields a Long ValueSource by passing a PolygonSettings from its provider
 * into the stored PlaceV2's provideRadius.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RadiusFactory implements Factory<ValueSource<Long>> {
    private final PlaceV2 placeV2;

    private final Provider<PolygonSettings> setPolygonProvider;

    private RadiusFactory(PlaceV2 placeV2, Provider<PolygonSettings> provider) {
        this.placeV2 = placeV2;
        this.setPolygonProvider = provider;
    }

    public static RadiusFactory create(PlaceV2 placeV2, Provider<PolygonSettings> provider) {
        return new RadiusFactory(placeV2, provider);
    }

    @Override // javax.inject.Provider
    public final ValueSource<Long> get() {
        // Preconditions rejects a null return from provideRadius with an exception instead of
        // returning it.
        return (ValueSource<Long>) Preconditions.checkNotNullFromProvides(this.placeV2.provideRadius(this.setPolygonProvider.get()));
    }
}
