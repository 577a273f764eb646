/*
 * Dagger factory that obtains GeohashBytes from the PlaceV2 module rather than from a constructor.
 * get() resolves nine providers, hands their values to the module's provideGeohashBytes and
 * rejects a null result. The module instance is held directly, while every other dependency is
 * fetched from its provider on each get() call, so nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeohashBytesFactory implements Factory<GeohashBytes> {
  /**
   * Module object whose provideGeohashBytes does the actual construction; it is passed in, not
   * provided, so the same instance serves every get().
   */
  private final PlaceV2 module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<LocationHistory> locationHistoryProvider;

  private final Provider<TripProvider> tripProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<SessionSource> sessionSourceProvider;

  private final Provider<ConfigStore> configStoreProvider;

  private final Provider<PolygonStore> polygonStoreProvider;

  /**
   * Supplies the ItemFilter over Long values that is passed last to provideGeohashBytes.
   */
  private final Provider<ItemFilter<Long>> locationFilterProvider;

  private GeohashBytesFactory(PlaceV2 module, Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationHistory> locationHistoryProvider, Provider<TripProvider> tripProvider,
      Provider<SystemTime> systemTimeProvider, Provider<SessionSource> sessionSourceProvider,
      Provider<ConfigStore> configStoreProvider, Provider<PolygonStore> polygonStoreProvider,
      Provider<ItemFilter<Long>> locationFilterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.tripProvider = tripProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.sessionSourceProvider = sessionSourceProvider;
    this.configStoreProvider = configStoreProvider;
    this.polygonStoreProvider = polygonStoreProvider;
    this.locationFilterProvider = locationFilterProvider;
  }

  /**
   * Providers are resolved left to right in the order provideGeohashBytes declares its parameters,
   * so reordering these arguments would mismatch types or swap values of the same type;
   * checkNotNullFromProvides throws a NullPointerException when the module returns null.
   */
  @Override
  public final GeohashBytes get() {
    return Preconditions.checkNotNullFromProvides(module.provideGeohashBytes(contextProvider.get(), devicePropertiesProvider.get(), locationHistoryProvider.get(), tripProvider.get(), systemTimeProvider.get(), sessionSourceProvider.get(), configStoreProvider.get(), polygonStoreProvider.get(), locationFilterProvider.get()));
  }

  /**
   * Only entry point, since the constructor is private; the arguments are stored unchanged and are
   * not checked for null here.
   */
  public static GeohashBytesFactory create(PlaceV2 module,
      Provider<Context> contextProvider, Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationHistory> locationHistoryProvider, Provider<TripProvider> tripProvider,
      Provider<SystemTime> systemTimeProvider, Provider<SessionSource> sessionSourceProvider,
      Provider<ConfigStore> configStoreProvider, Provider<PolygonStore> polygonStoreProvider,
      Provider<ItemFilter<Long>> locationFilterProvider) {
    return new GeohashBytesFactory(module, contextProvider, devicePropertiesProvider, locationHistoryProvider, tripProvider, systemTimeProvider, sessionSourceProvider, configStoreProvider, polygonStoreProvider, locationFilterProvider);
  }
}
