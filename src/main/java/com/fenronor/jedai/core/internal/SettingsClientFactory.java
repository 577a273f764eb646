/*
 * Builds a LocationSettingsRequest$Builder from a TimerFactory, an Android Handler, a SystemTime,
 * TimezoneTracker.Settings and a Context. All five providers are resolved in get(), so each call
 * returns a new builder. The constructor stays cheap because it only stores the providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsClientFactory implements Factory<LocationSettingsRequest$Builder> {
  private final Provider<TimerFactory> timerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<SystemTime> timeProvider;

  /**
   * Provides TimezoneTracker.Settings, the same type that CalendarWorkweekEndFactory injects.
   */
  private final Provider<TimezoneTracker.Settings> sizeProvider;

  private final Provider<Context> contextProvider;

  private SettingsClientFactory(Provider<TimerFactory> timerProvider,
      Provider<Handler> handlerProvider, Provider<SystemTime> timeProvider,
      Provider<TimezoneTracker.Settings> sizeProvider, Provider<Context> contextProvider) {
    this.timerProvider = timerProvider;
    this.handlerProvider = handlerProvider;
    this.timeProvider = timeProvider;
    this.sizeProvider = sizeProvider;
    this.contextProvider = contextProvider;
  }

  public static SettingsClientFactory create(Provider<TimerFactory> timerProvider,
      Provider<Handler> handlerProvider, Provider<SystemTime> timeProvider,
      Provider<TimezoneTracker.Settings> sizeProvider, Provider<Context> contextProvider) {
    return new SettingsClientFactory(timerProvider, handlerProvider, timeProvider, sizeProvider, contextProvider);
  }

  @Override
  public LocationSettingsRequest$Builder get() {
    // Provider order must match the constructor: timer factory, handler, time, timezone settings,
    // then context. No null check is applied.
    return new LocationSettingsRequest$Builder(timerProvider.get(), handlerProvider.get(), timeProvider.get(), sizeProvider.get(), contextProvider.get());
  }
}
