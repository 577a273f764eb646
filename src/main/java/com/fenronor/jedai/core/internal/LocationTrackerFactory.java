/*
 * Assembles a LocationTracker from five injected dependencies: the Android Context,
 * DeviceProperties, the platform LocationManager, a DetectionHolderT and a ConfigSource. create
 * captures the providers once, and each get call resolves all five and builds a new tracker, so
 * the factory itself holds no tracker state.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory<LocationTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DetectionHolderT> detectionHolderProvider;

  private final Provider<ConfigSource> configSourceProvider;

  private LocationTrackerFactory(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DetectionHolderT> detectionHolderProvider,
      Provider<ConfigSource> configSourceProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.detectionHolderProvider = detectionHolderProvider;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public LocationTracker get() {
    // Providers are resolved left to right in constructor-parameter order. If any provider throws,
    // no tracker is built and the exception propagates to the caller.
    return new LocationTracker(contextProvider.get(), devicePropertiesProvider.get(), locationManagerProvider.get(), detectionHolderProvider.get(), configSourceProvider.get());
  }

  /**
   * The five providers must be passed in this order, because they are stored by position and
   * forwarded to the same positions of the LocationTracker constructor.
   */
  public static LocationTrackerFactory create(Provider<Context> contextProvider,
      Provider<DeviceProperties> devicePropertiesProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DetectionHolderT> detectionHolderProvider,
      Provider<ConfigSource> configSourceProvider) {
    return new LocationTrackerFactory(contextProvider, devicePropertiesProvider, locationManagerProvider, detectionHolderProvider, configSourceProvider);
  }
}
