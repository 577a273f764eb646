/*
 * Dagger factory that builds a new OrientationMonitor from a Context, an OrientationConfig and an
 * OrientationSensor on each call. ActivityRecognitionClientFactory receives a provider of this
 * monitor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrientationMonitorFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<OrientationConfig> orientationConfigProvider;
    private final Provider<OrientationSensor> orientationSensorProvider;

    private OrientationMonitorFactory(Provider<Context> context, Provider<OrientationConfig> orientationConfig, Provider<OrientationSensor> orientationSensor) {
        this.contextProvider = context;
        this.orientationConfigProvider = orientationConfig;
        this.orientationSensorProvider = orientationSensor;
    }

    public static OrientationMonitorFactory create(Provider<Context> context, Provider<OrientationConfig> orientationConfig, Provider<OrientationSensor> orientationSensor) {
        return new OrientationMonitorFactory(context, orientationConfig, orientationSensor);
    }

    /**
     * All three providers are resolved on every call, so each monitor gets whatever instances
     * those bindings return at that moment.
     */
    @Override // javax.inject.Provider
    public final OrientationMonitor get() {
        return new OrientationMonitor(this.contextProvider.get(), this.orientationConfigProvider.get(), this.orientationSensorProvider.get());
    }
}
