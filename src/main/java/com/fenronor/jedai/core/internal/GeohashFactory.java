/*
 * Dagger factory that builds a new GeohashResolver on each get call from a TypeStore and a
 * GeohashStore taken from their providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeohashFactory implements Factory {
    private final Provider<GeohashStore> geohashBytesProvider;
    private final Provider<TypeStore> typeBytesProvider;

    /**
     * Takes the type store provider first and the geohash store provider second, the same order
     * get passes the stores to GeohashResolver.
     */
    private GeohashFactory(Provider<TypeStore> provider, Provider<GeohashStore> provider2) {
        this.typeBytesProvider = provider;
        this.geohashBytesProvider = provider2;
    }

    public static GeohashFactory create(Provider<TypeStore> provider, Provider<GeohashStore> provider2) {
        return new GeohashFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        return new GeohashResolver(this.typeBytesProvider.get(), this.geohashBytesProvider.get());
    }
}
