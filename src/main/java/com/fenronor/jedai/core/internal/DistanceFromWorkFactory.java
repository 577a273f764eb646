/*
 * Dagger factory that builds a new TimerScheduler on each get(), handing it the SystemTime and
 * TimerControl that its two stored providers return at call time. Instances are obtained only
 * through the static create().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistanceFromWorkFactory implements Factory {
  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<TimerControl> timerControlProvider;

  private DistanceFromWorkFactory(Provider<SystemTime> systemTimeProvider,
      Provider<TimerControl> timerControlProvider) {
    this.systemTimeProvider = systemTimeProvider;
    this.timerControlProvider = timerControlProvider;
  }

  @Override
  public final Object get() {
    return new TimerScheduler(systemTimeProvider.get(), timerControlProvider.get());
  }

  public static DistanceFromWorkFactory create(Provider<SystemTime> systemTimeProvider,
      Provider<TimerControl> timerControlProvider) {
    return new DistanceFromWorkFactory(systemTimeProvider, timerControlProvider);
  }
}
