/*
 * Dagger module that switches timer wiring on PlaybackConfig.isPlaybackMode: in playback mode the
 * TimerFactory and TimerControl bindings resolve to the playback implementations, otherwise to the
 * live ones.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class TimerModule {

    @Provides
    @Singleton
    public final TimerFactory provideTimerFactory(PlaybackConfig playbackConfig, Lazy<LiveTimerFactory> liveTimerFactory
            , Lazy<PlaybackTimerFactory> playbackTimerFactory) {
        // The parameters are Lazy, so only the chosen branch's get runs and the other
        // implementation and its dependencies are never built.
        return playbackConfig.isPlaybackMode() ? playbackTimerFactory.get() : liveTimerFactory.get();
    }

    @Provides
    @Singleton
    public final TimerControl provideTimerControl(PlaybackConfig playbackConfig,
                                           Lazy<LiveTimerControl> liveTimerControl
            , Lazy<PlaybackTimerControl> playbackTimerControl) {
        return playbackConfig.isPlaybackMode() ? playbackTimerControl.get() : liveTimerControl.get();
    }
}
