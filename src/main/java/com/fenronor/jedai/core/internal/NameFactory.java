/*
 * Provides the name resolver that the PlaceV2 module builds from a Context, a
 * SharedPreferencesFactoryImpl and a LocationHistory. The module is held directly, while the three
 * inputs stay behind providers that are queried only when get runs.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import android.content.Context;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NameFactory implements Factory {

    private final PlaceV2 placesApi;
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider;
    private final Provider<LocationHistory> locationHistoryProvider;

    private NameFactory(PlaceV2 placesApi, Provider<Context> contextProvider, Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider, Provider<LocationHistory> locationHistoryProvider) {
        this.placesApi = placesApi;
        this.contextProvider = contextProvider;
        this.preferencesFactoryProvider = preferencesFactoryProvider;
        this.locationHistoryProvider = locationHistoryProvider;
    }

    public static NameFactory create(PlaceV2 placesApi, Provider<Context> contextProvider, Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider, Provider<LocationHistory> locationHistoryProvider) {
        return new NameFactory(placesApi, contextProvider, preferencesFactoryProvider, locationHistoryProvider);
    }

    @Override
    public final Object get() {
        // The three providers are queried in argument order before provideNameResolver runs. If
        // the module returns null, checkNotNullFromProvides throws NullPointerException instead of
        // injecting null.
        return Preconditions.checkNotNullFromProvides(placesApi.provideNameResolver(contextProvider.get(), preferencesFactoryProvider.get(), locationHistoryProvider.get()));
    }
}
