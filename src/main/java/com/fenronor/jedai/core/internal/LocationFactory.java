/*
 * Dagger factory that builds a new StatsLookup on every get call from four providers: the Android
 * context, the LocationManager, the CallbackHolderO and the Handler. The factory keeps only the
 * providers, so a provider that is scoped decides for itself whether repeated calls share an
 * instance.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationFactory implements Factory<StatsLookup> {
    private final Provider<Context> contextProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<CallbackHolderO> sensorEventCallbacksProvider;
    private final Provider<Handler> handlerProvider;

    private LocationFactory(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<CallbackHolderO> sensorEventCallbacksProvider, Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.sensorEventCallbacksProvider = sensorEventCallbacksProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final StatsLookup get() {
        // Java evaluates arguments from left to right, so the providers are called in field order
        // each time, and an exception from one stops the later ones being called.
        return new StatsLookup(contextProvider.get(), locationManagerProvider.get(), sensorEventCallbacksProvider.get(), handlerProvider.get());
    }

    public static LocationFactory create(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<CallbackHolderO> sensorEventCallbacksProvider, Provider<Handler> handlerProvider) {
        return new LocationFactory(contextProvider, locationManagerProvider, sensorEventCallbacksProvider, handlerProvider);
    }
}
