/*
 * Dagger factory that creates a new TimeZoneMonitor.Scheduler around the Handler from its provider
 * on every get() call. Because the constructor is private, create is the only entry point.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimezoneOffsetFactory implements Factory {
  private final Provider<Handler> handlerProvider;

  private TimezoneOffsetFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    return new TimeZoneMonitor.Scheduler(handlerProvider.get());
  }

  public static TimezoneOffsetFactory create(Provider<Handler> handlerProvider) {
    return new TimezoneOffsetFactory(handlerProvider);
  }
}
