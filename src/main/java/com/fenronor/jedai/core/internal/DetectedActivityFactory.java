/*
 * Dagger factory that gets a DetectedActivity from DetectionModule, feeding it an
 * OrientationMonitor pulled from its provider whenever get() is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectedActivityFactory implements Factory<DetectedActivity> {
  private final DetectionModule module;

  private final Provider<OrientationMonitor> eventProvider;

  private DetectedActivityFactory(DetectionModule module,
      Provider<OrientationMonitor> eventProvider) {
    this.module = module;
    this.eventProvider = eventProvider;
  }

  @Override
  public DetectedActivity get() {
    // A new module call is made per get(); a null return throws through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideDetectedActivity(eventProvider.get()));
  }

  public static DetectedActivityFactory create(DetectionModule module,
      Provider<OrientationMonitor> eventProvider) {
    return new DetectedActivityFactory(module, eventProvider);
  }
}
