/*
 * Dagger factory that obtains a ClusteredTripsFilePath from ClusteredTripsModule, feeding it the
 * context, the TimeZoneProvider settings and the DeviceProperties. The module instance is held
 * directly, while the other three inputs are fetched from their providers afresh on every get
 * call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClusteredTripsFilePathFactory implements Factory<ClusteredTripsFilePath> {
  private final ClusteredTripsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TimeZoneProvider.Settings> settingsProvider;

  private final Provider<DeviceProperties> devicePropertiesProvider;

  private ClusteredTripsFilePathFactory(
      ClusteredTripsModule module,
      Provider<Context> contextProvider,
      Provider<TimeZoneProvider.Settings> settingsProvider,
      Provider<DeviceProperties> devicePropertiesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
  }

  @Override
  public ClusteredTripsFilePath get() {
    // Providers are called in argument order before the module method runs, and a null return from
    // provideClusteredTripsFilePath raises an exception rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(module.provideClusteredTripsFilePath(contextProvider.get(), settingsProvider.get(), devicePropertiesProvider.get()));
  }

  public static ClusteredTripsFilePathFactory create(
      ClusteredTripsModule module,
      Provider<Context> contextProvider,
      Provider<TimeZoneProvider.Settings> settingsProvider,
      Provider<DeviceProperties> devicePropertiesProvider) {
    return new ClusteredTripsFilePathFactory(module, contextProvider, settingsProvider, devicePropertiesProvider);
  }
}
