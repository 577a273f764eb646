/*
 * Dagger factory that builds a new TaskScheduler from a time source, a task store, a task executor
 * and a timer control each time get is called. It stores only providers, so all four dependencies
 * are resolved at call time, and it keeps no scheduler of its own.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskSchedulerFactory implements Factory {
  private final Provider<SystemTime> timeProvider;

  private final Provider<TaskStore> taskStoreProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  private final Provider<TimerControl> configProvider;

  private TaskSchedulerFactory(Provider<SystemTime> timeProvider, Provider<TaskStore> taskStoreProvider,
      Provider<TaskExecutor> taskExecutorProvider, Provider<TimerControl> configProvider) {
    this.timeProvider = timeProvider;
    this.taskStoreProvider = taskStoreProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.configProvider = configProvider;
  }

  public static TaskSchedulerFactory create(Provider<SystemTime> timeProvider,
      Provider<TaskStore> taskStoreProvider, Provider<TaskExecutor> taskExecutorProvider,
      Provider<TimerControl> configProvider) {
    return new TaskSchedulerFactory(timeProvider, taskStoreProvider, taskExecutorProvider, configProvider);
  }

  @Override
  public final Object get() {
    // The providers are called in constructor-argument order; if one throws, the ones after it are
    // not called and no scheduler is built.
    return new TaskScheduler(timeProvider.get(), taskStoreProvider.get(), taskExecutorProvider.get(),
        configProvider.get());
  }
}
