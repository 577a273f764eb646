/*
 * Dagger factory that obtains the TimerFactory from TimerModule.provideTimerFactory, passing the
 * current PlaybackConfig and lazy handles to the live and playback timer factories. The module
 * picks the playback factory when playback mode is on and the live one otherwise, and through
 * DoubleCheck.lazy the factory it does not pick is never instantiated.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerFactoryProvider implements Factory<TimerFactory> {
    private final TimerModule timerModule;

    private final Provider<PlaybackConfig> playbackConfigProvider;

    private final Provider<LiveTimerFactory> liveTimerFactoryProvider;

    private final Provider<PlaybackTimerFactory> playbackTimerFactoryProvider;

    private TimerFactoryProvider(TimerModule timerModule, Provider<PlaybackConfig> playbackConfigProvider,
                                 Provider<LiveTimerFactory> liveTimerFactoryProvider, Provider<PlaybackTimerFactory> playbackTimerFactoryProvider) {
        this.timerModule = timerModule;
        this.playbackConfigProvider = playbackConfigProvider;
        this.liveTimerFactoryProvider = liveTimerFactoryProvider;
        this.playbackTimerFactoryProvider = playbackTimerFactoryProvider;
    }

    public static TimerFactoryProvider create(TimerModule timerModule,
                                              Provider<PlaybackConfig> playbackConfigProvider, Provider<LiveTimerFactory> liveTimerFactoryProvider, Provider<PlaybackTimerFactory> playbackTimerFactoryProvider) {
        return new TimerFactoryProvider(timerModule, playbackConfigProvider, liveTimerFactoryProvider, playbackTimerFactoryProvider);
    }

    @Override
    public TimerFactory get() {
        // Each get re-reads PlaybackConfig and builds new lazy wrappers, so nothing is memoized
        // across get calls at this level.
        return Preconditions.checkNotNullFromProvides(timerModule.provideTimerFactory(playbackConfigProvider.get(),
                DoubleCheck.lazy(liveTimerFactoryProvider), DoubleCheck.lazy(playbackTimerFactoryProvider)));
    }
}
