/*
 * Dagger factory that builds a new AvailabilityErrorNotifier on each get call. It pulls the
 * Context and the SystemTime from their providers at that moment, not when the factory is created.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AvailabilityErrorNotifierFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SystemTime> timeProvider;

  private AvailabilityErrorNotifierFactory(Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final Object get() {
    // The Context is fetched before the time source, matching the notifier constructor's argument
    // order.
    return new AvailabilityErrorNotifier(contextProvider.get(), timeProvider.get());
  }

  public static AvailabilityErrorNotifierFactory create(Provider<Context> contextProvider,
      Provider<SystemTime> timeProvider) {
    return new AvailabilityErrorNotifierFactory(contextProvider, timeProvider);
  }
}
