/*
 * Dagger factory that assembles a parsePartialFrom from a sensor manager, device properties,
 * system time, settings and a handler. It holds one provider per dependency plus a Context
 * provider, queries all six on each get(), and builds a new object every time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class Lazy implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<SensorManager> sensorManagerProvider;

    private final Provider<DeviceProperties> devicePropertiesProvider;

    private final Provider<SystemTime> systemTimeProvider;

    private final Provider<bp> settingsProvider;

    private final Provider<Handler> handlerProvider;

    private Lazy(Provider<Context> context, Provider<SensorManager> sensorManager,
                 Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime,
                 Provider<bp> settings, Provider<Handler> handler) {
        this.contextProvider = context;
        this.sensorManagerProvider = sensorManager;
        this.devicePropertiesProvider = deviceProperties;
        this.systemTimeProvider = systemTime;
        this.settingsProvider = settings;
        this.handlerProvider = handler;
    }

    @Override
    public final Object get() {
        // The context is requested but not passed on
        contextProvider.get();
        return new parsePartialFrom(sensorManagerProvider.get(),
                devicePropertiesProvider.get(), systemTimeProvider.get(),
                settingsProvider.get(), handlerProvider.get());
    }

    /**
     * Arguments are stored in the order they are given, so callers must match the constructor's
     * parameter order.
     */
    public static Lazy setVersion(Provider<Context> context, Provider<SensorManager> sensorManager,
                                  Provider<DeviceProperties> deviceProperties, Provider<SystemTime> systemTime,
                                  Provider<bp> settings, Provider<Handler> handler) {
        return new Lazy(context, sensorManager, deviceProperties, systemTime, settings, handler);
    }
}
