/*
 * Builds a LocationSettingsResult from an Android Context, device properties and a system time
 * source, each fetched from its own provider when get() runs.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSettingsResultFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private LocationSettingsResultFactory(Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
    this.contextProvider = contextProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  public static LocationSettingsResultFactory create(Provider<Context> contextProvider,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider) {
    return new LocationSettingsResultFactory(contextProvider, devicePropertiesProvider, systemTimeProvider);
  }

  @Override
  public final Object get() {
    // Direct construction, with no module method involved, gives a new result object on every call
    // and needs no null check. The three providers are called in the order the constructor takes
    // its parameters: context, device properties, then system time.
    return new LocationSettingsResult(contextProvider.get(), devicePropertiesProvider.get(), systemTimeProvider.get());
  }
}
