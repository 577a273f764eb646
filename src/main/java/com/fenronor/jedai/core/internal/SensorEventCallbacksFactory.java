/*
 * Dagger factory that obtains SensorEventCallbacks from SensorModule, passing it the
 * SensorProvider from the provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorEventCallbacksFactory implements Factory<SensorEventCallbacks> {
    private final SensorModule module;

    private final Provider<SensorProvider> providerProvider;
    @Override
    public final SensorEventCallbacks get() {
        // The SensorProvider is fetched and provideCallbacks is run on every call. A null return
        // from the module makes checkNotNullFromProvides throw.
        return Preconditions.checkNotNullFromProvides(
                module.provideCallbacks(providerProvider.get()));
    }

    public static SensorEventCallbacksFactory create(SensorModule module, Provider<SensorProvider> providerProvider) {
        return new SensorEventCallbacksFactory(module, providerProvider);
    }

    private SensorEventCallbacksFactory(SensorModule module, Provider<SensorProvider> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }
}
