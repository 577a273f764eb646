/*
 * Dagger factory that builds a new GoogleApiAvailabilityLight on each get call from the
 * SensorEventCallbacks its provider supplies.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiAvailabilityFactory implements Factory<GoogleApiAvailabilityLight> {
    private final Provider<SensorEventCallbacks> sensorEventCallbacksProvider;

    private GoogleApiAvailabilityFactory(Provider<SensorEventCallbacks> sensorEventCallbacksProvider) {
        this.sensorEventCallbacksProvider = sensorEventCallbacksProvider;
    }

    @Override
    public final GoogleApiAvailabilityLight get() {
        // The provider is asked again on each call, so no instance is cached here.
        return new GoogleApiAvailabilityLight(sensorEventCallbacksProvider.get());
    }

    public static GoogleApiAvailabilityFactory create(Provider<SensorEventCallbacks> sensorEventCallbacksProvider) {
        return new GoogleApiAvailabilityFactory(sensorEventCallbacksProvider);
    }
}
