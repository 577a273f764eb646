/*
 * Supplies JedAITask by reading PlaybackConfig and handing TaskModule.provideJedAITask two lazy
 * candidates, one for JedAITaskImpl and one for TaskWorker. Because the candidates are lazy, only
 * the implementation the module selects is ever constructed.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskProviderFactory implements Factory {
  private final TaskModule taskModule;

  private final Provider<PlaybackConfig> configProvider;

  private final Provider<JedAITaskImpl> jedAIProvider;

  private final Provider<TaskWorker> workerProvider;

  private TaskProviderFactory(TaskModule taskModule, Provider<PlaybackConfig> configProvider,
      Provider<JedAITaskImpl> jedAIProvider, Provider<TaskWorker> workerProvider) {
    this.taskModule = taskModule;
    this.configProvider = configProvider;
    this.jedAIProvider = jedAIProvider;
    this.workerProvider = workerProvider;
  }

  @Override
  public final Object get() {
    // The PlaybackConfig is resolved eagerly on each get, because the choice depends on it, while
    // the two task providers are wrapped so that the unselected one is never queried.
    return provideJedAITask(taskModule, configProvider.get(), DoubleCheck.lazy(jedAIProvider), DoubleCheck.lazy(workerProvider));
  }

  public static TaskProviderFactory create(TaskModule taskModule,
      Provider<PlaybackConfig> configProvider, Provider<JedAITaskImpl> jedAIProvider,
      Provider<TaskWorker> workerProvider) {
    return new TaskProviderFactory(taskModule, configProvider, jedAIProvider, workerProvider);
  }

  public static JedAITask provideJedAITask(TaskModule taskModule, PlaybackConfig config,
      Lazy<JedAITaskImpl> jedAI, Lazy<TaskWorker> playbackTask) {
    // The static helper lets callers that already hold the inputs reuse the same null check; a
    // null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(taskModule.provideJedAITask(config, jedAI, playbackTask));
  }
}
