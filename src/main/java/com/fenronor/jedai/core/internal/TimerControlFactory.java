/*
 * Dagger factory that selects the TimerControl implementation through
 * TimerModule.provideTimerControl, which reads PlaybackConfig and picks either the playback or the
 * live control. Both candidate providers are wrapped with DoubleCheck.lazy, so only the
 * implementation the module asks for is constructed, and the other provider's get is never called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimerControlFactory implements Factory<TimerControl> {
    private final TimerModule timerModule;

    private final Provider<PlaybackConfig> playbackConfigProvider;

    private final Provider<LiveTimerControl> liveTimerControlProvider;

    private final Provider<PlaybackTimerControl> playbackTimerControlProvider;

    private TimerControlFactory(TimerModule timerModule, Provider<PlaybackConfig> playbackConfigProvider,
                                Provider<LiveTimerControl> liveTimerControlProvider, Provider<PlaybackTimerControl> playbackTimerControlProvider) {
        this.timerModule = timerModule;
        this.playbackConfigProvider = playbackConfigProvider;
        this.liveTimerControlProvider = liveTimerControlProvider;
        this.playbackTimerControlProvider = playbackTimerControlProvider;
    }

    public static TimerControlFactory create(TimerModule timerModule,
                                             Provider<PlaybackConfig> playbackConfigProvider, Provider<LiveTimerControl> liveTimerControlProvider, Provider<PlaybackTimerControl> playbackTimerControlProvider) {
        return new TimerControlFactory(timerModule, playbackConfigProvider, liveTimerControlProvider, playbackTimerControlProvider);
    }

    @Override
    public TimerControl get() {
        // PlaybackConfig is resolved eagerly because the choice depends on it; a null from the
        // module makes checkNotNullFromProvides throw instead of returning null.
        return Preconditions.checkNotNullFromProvides(timerModule.provideTimerControl(playbackConfigProvider.get(),
                DoubleCheck.lazy(liveTimerControlProvider), DoubleCheck.lazy(playbackTimerControlProvider)));
    }
}
