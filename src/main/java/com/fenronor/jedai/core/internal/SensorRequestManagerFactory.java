/*
 * Dagger factory for SensorRequestManager. create() stores providers for the scan task, the
 * extended step detector, the merger and the handler. Each get() resolves them at call time in
 * constructor order and returns a new manager.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorRequestManagerFactory implements Factory {
  private final Provider<SensorScanTask> sensorScanTaskProvider;

  private final Provider<ExtendedStepDetector> extendedStepDetectorProvider;

  private final Provider<PassThroughMerger> passThroughMergerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Private, so construction goes through create().
   */
  private SensorRequestManagerFactory(Provider<SensorScanTask> sensorScanTaskProvider,
      Provider<ExtendedStepDetector> extendedStepDetectorProvider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    this.sensorScanTaskProvider = sensorScanTaskProvider;
    this.extendedStepDetectorProvider = extendedStepDetectorProvider;
    this.passThroughMergerProvider = passThroughMergerProvider;
    this.handlerProvider = handlerProvider;
  }

  public static SensorRequestManagerFactory create(
      Provider<SensorScanTask> sensorScanTaskProvider,
      Provider<ExtendedStepDetector> extendedStepDetectorProvider,
      Provider<PassThroughMerger> passThroughMergerProvider, Provider<Handler> handlerProvider) {
    return new SensorRequestManagerFactory(sensorScanTaskProvider, extendedStepDetectorProvider, passThroughMergerProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // Returns a new instance each time; any @Singleton caching happens outside this factory.
    return new SensorRequestManager(sensorScanTaskProvider.get(), extendedStepDetectorProvider.get(), passThroughMergerProvider.get(), handlerProvider.get());
  }
}
