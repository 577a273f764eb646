/*
 * Dagger factory that asks the PlaceV2 module for a PolygonMerger, built from a PolygonSource
 * fetched through the provider.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceV2Factory implements Factory<PolygonMerger> {
    private final PlaceV2 module;

    private final Provider<PolygonSource> polygonSourceProvider;

    @Override
    public final PolygonMerger get() {
        // Each call fetches the PolygonSource and runs provideMerger again. A null merger makes
        // checkNotNullFromProvides throw.
        return Preconditions.checkNotNullFromProvides(
                module.provideMerger(polygonSourceProvider.get()));
    }

    public static PlaceV2Factory create(PlaceV2 module, Provider<PolygonSource> polygonSourceProvider) {
        return new PlaceV2Factory(module, polygonSourceProvider);
    }

    private PlaceV2Factory(PlaceV2 module, Provider<PolygonSource> polygonSourceProvider) {
        this.module = module;
        this.polygonSourceProvider = polygonSourceProvider;
    }
}
