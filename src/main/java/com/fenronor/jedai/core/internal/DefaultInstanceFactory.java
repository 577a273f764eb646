/*
 * Dagger factory for the value returned by PlaceV1.provideUserLocationFilterParams. That method
 * takes six inputs: system time, trips, location history, a filter event listener, a filtration
 * profile getter and geodetic filter parameters. The module instance is held directly, while the
 * six inputs are providers resolved lazily at each get() call. Because the constructor is private,
 * create is the only entry point, and it just stores everything.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DefaultInstanceFactory implements Factory {
  /**
   * This is the module instance that does the building. It is not a Provider, so the same object
   * serves every get() call.
   */
  private final PlaceV1 module;

  private final Provider<SystemTime> timeProvider;

  private final Provider<TripProvider> tripProvider;

  private final Provider<LocationHistory> historyProvider;

  private final Provider<LocationFilterEventListener> filterEventListenerProvider;

  private final Provider<FiltrationProfileGetter> idProvider;

  private final Provider<GeodeticFilterParamsProvider> geohashBytesProvider;

  private DefaultInstanceFactory(
      PlaceV1 module,
      Provider<SystemTime> timeProvider,
      Provider<TripProvider> tripProvider,
      Provider<LocationHistory> historyProvider,
      Provider<LocationFilterEventListener> filterEventListenerProvider,
      Provider<FiltrationProfileGetter> idProvider,
      Provider<GeodeticFilterParamsProvider> geohashBytesProvider) {
    this.module = module;
    this.timeProvider = timeProvider;
    this.tripProvider = tripProvider;
    this.historyProvider = historyProvider;
    this.filterEventListenerProvider = filterEventListenerProvider;
    this.idProvider = idProvider;
    this.geohashBytesProvider = geohashBytesProvider;
  }

  @Override
  public final Object get() {
    // The providers are resolved left to right and the module is called again on every get(). A
    // null result makes checkNotNullFromProvides throw NullPointerException, so the module method
    // must never return null.
    return Preconditions.checkNotNullFromProvides(module.provideUserLocationFilterParams(timeProvider.get(), tripProvider.get(), historyProvider.get(), filterEventListenerProvider.get(), idProvider.get(), geohashBytesProvider.get()));
  }

  public static DefaultInstanceFactory create(PlaceV1 module,
      Provider<SystemTime> timeProvider, Provider<TripProvider> tripProvider,
      Provider<LocationHistory> historyProvider, Provider<LocationFilterEventListener> filterEventListenerProvider,
      Provider<FiltrationProfileGetter> idProvider, Provider<GeodeticFilterParamsProvider> geohashBytesProvider) {
    return new DefaultInstanceFactory(module, timeProvider, tripProvider, historyProvider, filterEventListenerProvider, idProvider, geohashBytesProvider);
  }
}
