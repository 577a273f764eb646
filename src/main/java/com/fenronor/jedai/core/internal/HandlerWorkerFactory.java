/*
 * Dagger factory that builds a new HandlerWorker on each get() from a ClusterHelper, a TaskSource,
 * a MinSampleMerger and an android.os.Handler, each fetched from its provider in that order.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerWorkerFactory implements Factory<HandlerWorker> {
  /**
   * Holds the Provider<ClusterHelper>; its value becomes the first HandlerWorker constructor
   * argument.
   */
  private final Provider<ClusterHelper> taskProvider;

  /**
   * Holds the Provider<TaskSource>, which supplies the second constructor argument.
   */
  private final Provider<TaskSource> sensorSourceProvider;

  private final Provider<MinSampleMerger> interpolatorProvider;

  private final Provider<Handler> mainHandlerProvider;

  private HandlerWorkerFactory(Provider<ClusterHelper> taskProvider,
      Provider<TaskSource> sensorSourceProvider,
      Provider<MinSampleMerger> interpolatorProvider,
      Provider<Handler> mainHandlerProvider) {
    this.taskProvider = taskProvider;
    this.sensorSourceProvider = sensorSourceProvider;
    this.interpolatorProvider = interpolatorProvider;
    this.mainHandlerProvider = mainHandlerProvider;
  }

  @Override
  public final HandlerWorker get() {
    return new HandlerWorker(taskProvider.get(), sensorSourceProvider.get(), interpolatorProvider.get(), mainHandlerProvider.get());
  }

  /**
   * Only way to obtain the factory because the constructor is private; the providers are stored as
   * given.
   */
  public static HandlerWorkerFactory create(Provider<ClusterHelper> taskProvider,
      Provider<TaskSource> sensorSourceProvider,
      Provider<MinSampleMerger> interpolatorProvider,
      Provider<Handler> mainHandlerProvider) {
    return new HandlerWorkerFactory(taskProvider, sensorSourceProvider, interpolatorProvider, mainHandlerProvider);
  }
}
