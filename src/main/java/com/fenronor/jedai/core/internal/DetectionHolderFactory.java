/*
 * Dagger factory that asks DetectionModule for a DetectionHolder, handing it SensorEventCallbacks
 * taken from the provider on each get() call; the module's result passes a non-null check, so a
 * null throws at this point.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectionHolderFactory implements Factory {
  private final DetectionModule source;

  private final Provider<SensorEventCallbacks> sensorCallbacksProvider;

  private DetectionHolderFactory(DetectionModule source,
      Provider<SensorEventCallbacks> sensorCallbacksProvider) {
    this.source = source;
    this.sensorCallbacksProvider = sensorCallbacksProvider;
  }

  @Override
  public final Object get() {
    // The callbacks are not cached here, so each call sees whatever the provider supplies.
    return (DetectionHolder) Preconditions.checkNotNullFromProvides(source.provideDetectionHolder(sensorCallbacksProvider.get()));
  }

  public static DetectionHolderFactory create(DetectionModule source,
      Provider<SensorEventCallbacks> sensorCallbacksProvider) {
    return new DetectionHolderFactory(source, sensorCallbacksProvider);
  }
}
