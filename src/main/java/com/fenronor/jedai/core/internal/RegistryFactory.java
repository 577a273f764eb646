/*
 * Builds a new ActivityDataController on every get call, handing it the Dependencies taken from
 * the injected provider at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistryFactory implements Factory {

    private final Provider<Dependencies> dependenciesProvider;
    private RegistryFactory(Provider<Dependencies> dependenciesProvider)
    {
        this.dependenciesProvider = dependenciesProvider;
    }

    public static RegistryFactory create(Provider<Dependencies> dependenciesProvider)
    {
        return new RegistryFactory(dependenciesProvider);
    }

    @Override
    public final Object get() {
        // The provider is read here rather than in the constructor, so Dependencies is resolved
        // only when a controller is requested.
        return new ActivityDataController(this.dependenciesProvider.get());
    }

}
