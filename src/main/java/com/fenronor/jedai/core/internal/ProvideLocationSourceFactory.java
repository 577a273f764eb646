/*
 * Dagger factory that asks LocationModule for a ValueSource of LocationModel lists built from the
 * LocationStore.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ProvideLocationSourceFactory implements Factory<ValueSource<List<LocationModel>>> {
    private final Provider<LocationStore> locationStoreProvider;
    private final LocationModule module;

    private ProvideLocationSourceFactory(LocationModule module, Provider<LocationStore> locationStoreProvider) {
        this.module = module;
        this.locationStoreProvider = locationStoreProvider;
    }

    public static ProvideLocationSourceFactory create(LocationModule module, Provider<LocationStore> locationStoreProvider) {
        return new ProvideLocationSourceFactory(module, locationStoreProvider);
    }

    /**
     * The cast to the generic type is unchecked and is erased at run time; only the null check
     * from checkNotNullFromProvides happens here.
     */
    @Override // javax.inject.Provider
    public final ValueSource<List<LocationModel>> get() {
        return (ValueSource<List<LocationModel>>) Preconditions.checkNotNullFromProvides(this.module.provideLocationSource(this.locationStoreProvider.get()));
    }
}
