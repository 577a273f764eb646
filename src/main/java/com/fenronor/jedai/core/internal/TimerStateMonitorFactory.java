/*
 * Dagger factory that builds a StringDecoder from five dependencies: an EnvironmentSource, the
 * TimerControl, timer settings, a Context and DeviceProperties. create stores the providers
 * without resolving them. Each get resolves all five in that order and constructs a fresh
 * instance, so no StringDecoder is cached here.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerStateMonitorFactory implements Factory<StringDecoder> {

    private final Provider<EnvironmentSource> environmentSourceProvider;
    private final Provider<TimerControl> timerControlProvider;
    private final Provider<TimerConfig.TimerSettings> timerSettingsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceProperties> devicePropertiesProvider;

    private TimerStateMonitorFactory(Provider<EnvironmentSource> environmentSourceProvider,
                                     Provider<TimerControl> timerControlProvider,
                                     Provider<TimerConfig.TimerSettings> timerSettingsProvider,
                                     Provider<Context> contextProvider,
                                     Provider<DeviceProperties> devicePropertiesProvider) {
        this.environmentSourceProvider = environmentSourceProvider;
        this.timerControlProvider = timerControlProvider;
        this.timerSettingsProvider = timerSettingsProvider;
        this.contextProvider = contextProvider;
        this.devicePropertiesProvider = devicePropertiesProvider;
    }

    @Override
    public StringDecoder get() {
        // Values are resolved left to right before the constructor runs, so a failure in any
        // provider aborts get before a StringDecoder exists.
        return new StringDecoder(environmentSourceProvider.get(),
                timerControlProvider.get(),
                timerSettingsProvider.get(),
                contextProvider.get(),
                devicePropertiesProvider.get());
    }

    /**
     * Static entry point; it does not check the providers for null, so a missing one surfaces only
     * when get is called.
     */
    public static TimerStateMonitorFactory create(Provider<EnvironmentSource> environmentSourceProvider,
                                                  Provider<TimerControl> timerControlProvider,
                                                  Provider<TimerConfig.TimerSettings> timerSettingsProvider,
                                                  Provider<Context> contextProvider,
                                                  Provider<DeviceProperties> devicePropertiesProvider) {
        return new TimerStateMonitorFactory(environmentSourceProvider,
                timerControlProvider,
                timerSettingsProvider,
                contextProvider,
                devicePropertiesProvider);
    }
}
