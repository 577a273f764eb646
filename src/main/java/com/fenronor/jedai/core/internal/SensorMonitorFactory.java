/*
 * Dagger factory that builds a new SensorMonitor from the Android SensorManager and a SensorSource
 * on each call.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorMonitorFactory implements Factory {
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<SensorSource> sensorSourceProvider;

    private SensorMonitorFactory(Provider<SensorManager> sensorManager, Provider<SensorSource> sensorSource) {
        this.sensorManagerProvider = sensorManager;
        this.sensorSourceProvider = sensorSource;
    }

    public static SensorMonitorFactory create(Provider<SensorManager> sensorManager, Provider<SensorSource> sensorSource) {
        return new SensorMonitorFactory(sensorManager, sensorSource);
    }

    /**
     * Typed as Object because the interface is used raw, so callers have to cast to SensorMonitor.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        return new SensorMonitor(this.sensorManagerProvider.get(), this.sensorSourceProvider.get());
    }
}
