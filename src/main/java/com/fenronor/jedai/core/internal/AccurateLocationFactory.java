/*
 * Dagger factory that builds a new AccurateLocation on every get call, with a LocationInterval and
 * a SystemTime taken from its two providers at that moment; the constructor is private, so
 * instances come only from create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccurateLocationFactory implements Factory {
  private final Provider<LocationInterval> intervalProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private AccurateLocationFactory(
      Provider<LocationInterval> intervalProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    this.intervalProvider = intervalProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final Object get() {
    // Both providers are resolved on each call, so whether the interval and clock are shared
    // objects depends on the providers handed to create.
    return new AccurateLocation(
        intervalProvider.get(),
        timeProvider.get());
  }

  public static AccurateLocationFactory create(Provider<LocationInterval> intervalProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider) {
    return new AccurateLocationFactory(intervalProvider, timeProvider);
  }
}
