/*
 * Dagger factory that, despite its name, builds StepDetectorRequestManager instances. create()
 * stores providers for the step counter source, the step detector, the pass-through merger and the
 * handler. Each get() resolves them at call time and passes them in that order to a new manager.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionManagerFactory implements Factory {
  private final Provider<StepCounterSource> stepCounterSourceProvider;

  private final Provider<StepDetector> stepDetectorProvider;

  private final Provider<PassThroughMerger> passThroughMergerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so construction goes through create().
   */
  private ConnectionManagerFactory(Provider<StepCounterSource> stepCounterSourceProvider,
      Provider<StepDetector> stepDetectorProvider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    this.stepCounterSourceProvider = stepCounterSourceProvider;
    this.stepDetectorProvider = stepDetectorProvider;
    this.passThroughMergerProvider = passThroughMergerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ConnectionManagerFactory create(
      Provider<StepCounterSource> stepCounterSourceProvider,
      Provider<StepDetector> stepDetectorProvider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    return new ConnectionManagerFactory(stepCounterSourceProvider, stepDetectorProvider, passThroughMergerProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // Builds a new manager per call; this factory does no caching.
    return new StepDetectorRequestManager(stepCounterSourceProvider.get(), stepDetectorProvider.get(), passThroughMergerProvider.get(), handlerProvider.get());
  }
}
