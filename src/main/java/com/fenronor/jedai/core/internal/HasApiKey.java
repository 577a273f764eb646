/*
 * Dagger factory that assembles a Result from CountryInfo, Geofences, VisitTracker,
 * OffsetSource.Offset and HandlerDispatcher providers. Each get() resolves all five providers in
 * field order and constructs a fresh Result, so this class shares no Result between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class HasApiKey implements Factory {
  private final Provider<CountryInfo> countryProvider;

  private final Provider<Geofences> geofencesProvider;

  private final Provider<VisitTracker> visitTrackerProvider;

  private final Provider<OffsetSource.Offset> timezoneOffsetProvider;

  private final Provider<HandlerDispatcher> dispatcherProvider;

  private HasApiKey(Provider<CountryInfo> countryProvider, Provider<Geofences> geofencesProvider,
      Provider<VisitTracker> visitTrackerProvider, Provider<OffsetSource.Offset> timezoneOffsetProvider,
      Provider<HandlerDispatcher> dispatcherProvider) {
    this.countryProvider = countryProvider;
    this.geofencesProvider = geofencesProvider;
    this.visitTrackerProvider = visitTrackerProvider;
    this.timezoneOffsetProvider = timezoneOffsetProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static HasApiKey create(Provider<CountryInfo> countryProvider,
      Provider<Geofences> geofencesProvider, Provider<VisitTracker> visitTrackerProvider,
      Provider<OffsetSource.Offset> timezoneOffsetProvider, Provider<HandlerDispatcher> dispatcherProvider) {
    return new HasApiKey(countryProvider, geofencesProvider, visitTrackerProvider,
        timezoneOffsetProvider, dispatcherProvider);
  }

  @Override
  public final Object get() {
    // The argument order must match the Result constructor. Java evaluates arguments left to
    // right, so any side effect of one provider's resolution happens before the next provider is
    // resolved.
    return new Result(countryProvider.get(), geofencesProvider.get(), visitTrackerProvider.get(), timezoneOffsetProvider.get(), dispatcherProvider.get());
  }
}
