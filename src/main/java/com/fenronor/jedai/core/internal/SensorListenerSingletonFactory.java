/*
 * Builds a SensorListenerSingleton on each get call from four providers, resolved in the
 * constructor's order: controller, sensor source, event processor, handler. It keeps no instance
 * itself, so each get returns a new object.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorListenerSingletonFactory implements Factory<SensorListenerSingleton> {
    private final Provider<Handler> handlerProvider;
    private final Provider<EventProcessor> eventProcessorProvider;
    private final Provider<SensorSource> sensorSourceProvider;
    /**
     * Holds the SensorController despite its name; fields pair with constructor arguments by type.
     */
    private final Provider<SensorController> sourceProvider;

    /**
     * Parameter order follows the constructor, not the field declaration order; the assignments
     * pair by name.
     */
    private SensorListenerSingletonFactory(Provider<SensorController> provider, Provider<SensorSource> provider2, Provider<EventProcessor> provider3, Provider<Handler> provider4) {
        this.sourceProvider = provider;
        this.sensorSourceProvider = provider2;
        this.eventProcessorProvider = provider3;
        this.handlerProvider = provider4;
    }

    public static SensorListenerSingletonFactory create(Provider<SensorController> provider, Provider<SensorSource> provider2, Provider<EventProcessor> provider3, Provider<Handler> provider4) {
        return new SensorListenerSingletonFactory(provider, provider2, provider3, provider4);
    }

    @Override
    public final SensorListenerSingleton get() {
        // Each provider is queried once per call, and the argument order must match the
        // SensorListenerSingleton constructor exactly.
        return new SensorListenerSingleton(this.sourceProvider.get(), this.sensorSourceProvider.get(), this.eventProcessorProvider.get(), this.handlerProvider.get());
    }
}
