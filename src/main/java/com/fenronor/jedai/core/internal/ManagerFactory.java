/*
 * Dagger factory that builds MainHandlerTask instances. create() captures providers for
 * RetentionTaskB, DetectionHolderT, MinSampleMerger and the Handler. Each get() resolves all four
 * at call time and passes them in that order to a new task, so nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerFactory implements Factory {
  private final Provider<RetentionTaskB> retentionTaskBProvider;

  private final Provider<DetectionHolderT> detectionHolderTProvider;

  private final Provider<MinSampleMerger> minSampleMergerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so construction goes through create().
   */
  private ManagerFactory(Provider<RetentionTaskB> retentionTaskBProvider,
      Provider<DetectionHolderT> detectionHolderTProvider,
      Provider<MinSampleMerger> minSampleMergerProvider, Provider<Handler> handlerProvider) {
    this.retentionTaskBProvider = retentionTaskBProvider;
    this.detectionHolderTProvider = detectionHolderTProvider;
    this.minSampleMergerProvider = minSampleMergerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ManagerFactory create(Provider<RetentionTaskB> retentionTaskBProvider,
      Provider<DetectionHolderT> detectionHolderTProvider,
      Provider<MinSampleMerger> minSampleMergerProvider, Provider<Handler> handlerProvider) {
    return new ManagerFactory(retentionTaskBProvider, detectionHolderTProvider, minSampleMergerProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    return new MainHandlerTask(retentionTaskBProvider.get(), detectionHolderTProvider.get(), minSampleMergerProvider.get(), handlerProvider.get());
  }
}
