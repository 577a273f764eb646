/*
 * Dagger factory that creates a new OnSuccessTask on each get() call. It wires in an Android
 * Context, a SystemTime, the LocationHistory, DeviceProperties, a TaskSet, a Handler and the
 * PlaybackConfig. Instances come only from create(). get() resolves every provider at call time,
 * so each task receives whatever those providers hand out at that moment; the factory caches
 * nothing itself.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnSuccessTaskFactory implements Factory<OnSuccessTask> {
  private final Provider<Context> contextProvider;
  private final Provider<SystemTime> timeProvider;
  private final Provider<LocationHistory> historyProvider;
  private final Provider<DeviceProperties> propertiesProvider;
  private final Provider<TaskSet> taskSetProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<PlaybackConfig> configProvider;

  private OnSuccessTaskFactory(
      Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider,
      Provider<LocationHistory> historyProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<TaskSet> taskSetProvider,
      Provider<Handler> handlerProvider,
      Provider<PlaybackConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
    this.historyProvider = historyProvider;
    this.propertiesProvider = propertiesProvider;
    this.taskSetProvider = taskSetProvider;
    this.handlerProvider = handlerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OnSuccessTask get() {
    // Arguments follow the same order as the constructor and create() parameters. Any change to
    // the OnSuccessTask constructor's parameter list must be mirrored here. Swapped arguments of
    // the same type would still compile, so compare against the type list.
    return new OnSuccessTask(
        contextProvider.get(),
        timeProvider.get(),
        historyProvider.get(),
        propertiesProvider.get(),
        taskSetProvider.get(),
        handlerProvider.get(),
        configProvider.get());
  }

  public static OnSuccessTaskFactory create(
      Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider,
      Provider<LocationHistory> historyProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<TaskSet> taskSetProvider,
      Provider<Handler> handlerProvider,
      Provider<PlaybackConfig> configProvider) {
    return new OnSuccessTaskFactory(
        contextProvider,
        timeProvider,
        historyProvider,
        propertiesProvider,
        taskSetProvider,
        handlerProvider,
        configProvider);
  }
}
