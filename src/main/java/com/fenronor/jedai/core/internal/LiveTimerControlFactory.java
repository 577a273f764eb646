/*
 * Dagger factory that assembles a LiveTimerControl from five dependencies: a timer factory, an
 * Android Handler, a system clock, timer settings and a Context. get resolves every provider at
 * call time and builds a new control, so nothing is cached here and any reuse comes from the
 * providers' own scoping.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveTimerControlFactory implements Factory<LiveTimerControl> {
    private final Provider<TimerFactory> timerFactoryProvider;

    private final Provider<Handler> handlerProvider;

    private final Provider<SystemTime> systemTimeProvider;

    private final Provider<TimerConfig.TimerSettings> timerSettingsProvider;

    private final Provider<Context> contextProvider;

    /**
     * Private so instances come only from create, which captures the providers without resolving
     * any of them.
     */
    private LiveTimerControlFactory(Provider<TimerFactory> timerFactoryProvider,
                                    Provider<Handler> handlerProvider,
                                    Provider<SystemTime> systemTimeProvider,
                                    Provider<TimerConfig.TimerSettings> timerSettingsProvider,
                                    Provider<Context> contextProvider) {
        this.timerFactoryProvider = timerFactoryProvider;
        this.handlerProvider = handlerProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.timerSettingsProvider = timerSettingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public LiveTimerControl get() {
        // Providers are resolved left to right before the constructor runs; if any of them throws,
        // get fails before a LiveTimerControl exists.
        return new LiveTimerControl(timerFactoryProvider.get(), handlerProvider.get(), systemTimeProvider.get(), timerSettingsProvider.get(), contextProvider.get());
    }

    public static LiveTimerControlFactory create(Provider<TimerFactory> timerFactoryProvider,
                                                 Provider<Handler> handlerProvider,
                                                 Provider<SystemTime> systemTimeProvider,
                                                 Provider<TimerConfig.TimerSettings> timerSettingsProvider,
                                                 Provider<Context> contextProvider) {
        return new LiveTimerControlFactory(timerFactoryProvider, handlerProvider, systemTimeProvider, timerSettingsProvider, contextProvider);
    }
}
