package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() resolves both providers and builds a new PlayServicesErrorDialog; nothing is cached at
 * this level.
 */
public final class GoogleApiAvailability implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SystemTime> timeProvider;

  private GoogleApiAvailability(Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  public static GoogleApiAvailability create(Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider) {
    return new GoogleApiAvailability(contextProvider, timeProvider);
  }

  @Override
  public final Object get() {
    // Argument order follows the PlayServicesErrorDialog constructor: context first, then the clock.
    return new PlayServicesErrorDialog(contextProvider.get(), timeProvider.get());
  }
}
