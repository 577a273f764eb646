/*
 * A Dagger module that chooses the JedAITask implementation at provision time and binds
 * ForegroundServiceManagerImpl as a singleton ForegroundServiceManager.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.service.ForegroundServiceManager;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module that provides JedAITask based on [PlaybackConfig] and [JedAITaskImpl], [TaskWorker]
 */
@Module
public final class TaskModule {

    public TaskModule() {
        super();
    }

    @Provides
    public final JedAITask provideJedAITask(PlaybackConfig config, Lazy<JedAITaskImpl> jedAI,
            Lazy<TaskWorker> playbackTask) {
        // Only the chosen Lazy is resolved: with isPlaybackMode() true, TaskWorker is built and
        // JedAITaskImpl never is; with false, the reverse.
        return (JedAITask) (config.isPlaybackMode() ? playbackTask.get() : jedAI.get());
    }

    @Provides
    @Singleton
    public final ForegroundServiceManager provideForegroundServiceManager(ForegroundServiceManagerImpl manager) {
        return manager;
    }
}
