/*
 * Dagger factory for LocationHistory. Each get() resolves five providers (context, day tracker,
 * region tracker, device properties and system time) and hands the results to
 * LocationModule.provideLocationHistory. A null result is then rejected. The module is held
 * directly, while the other inputs stay providers, so they are resolved anew on every get() rather
 * than when the factory is created.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationHistoryFactory implements Factory<LocationHistory> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DayTracker> dayProvider;

  private final Provider<RegionTracker> regionProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private LocationHistoryFactory(LocationModule module, Provider<Context> contextProvider,
      Provider<DayTracker> dayProvider, Provider<RegionTracker> regionProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dayProvider = dayProvider;
    this.regionProvider = regionProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public LocationHistory get() {
    // Java evaluates the arguments left to right, so the context provider is queried first and
    // system time last. A provider that throws stops the call before the module method runs.
    return Preconditions.checkNotNullFromProvides(module.provideLocationHistory(contextProvider.get(), dayProvider.get(), regionProvider.get(), devicePropertiesProvider.get(), systemTimeProvider.get()));
  }

  public static LocationHistoryFactory create(LocationModule module,
      Provider<Context> contextProvider, Provider<DayTracker> dayProvider,
      Provider<RegionTracker> regionProvider, Provider<DeviceProperties> devicePropertiesProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new LocationHistoryFactory(module, contextProvider, dayProvider, regionProvider, devicePropertiesProvider, systemTimeProvider);
  }
}
