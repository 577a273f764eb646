/*
 * Dagger factory for CellRequestManager. create() captures providers for the tracker, the counter,
 * the merger and the handler. Each get() resolves all four at that moment and passes them, in
 * constructor order, to a new manager.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CellRequestManagerFactory implements Factory {
  private final Provider<StepCountTracker> stepCountTrackerProvider;

  private final Provider<StepCounter> stepCounterProvider;

  private final Provider<PassThroughMerger> passThroughMergerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so construction goes through create().
   */
  private CellRequestManagerFactory(Provider<StepCountTracker> stepCountTrackerProvider,
      Provider<StepCounter> stepCounterProvider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    this.stepCountTrackerProvider = stepCountTrackerProvider;
    this.stepCounterProvider = stepCounterProvider;
    this.passThroughMergerProvider = passThroughMergerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static CellRequestManagerFactory create(
      Provider<StepCountTracker> stepCountTrackerProvider,
      Provider<StepCounter> stepCounterProvider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    return new CellRequestManagerFactory(stepCountTrackerProvider, stepCounterProvider, passThroughMergerProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // Builds a new instance per call; the factory itself keeps only the providers, not the
    // manager.
    return new CellRequestManager(stepCountTrackerProvider.get(), stepCounterProvider.get(), passThroughMergerProvider.get(), handlerProvider.get());
  }
}
