/*
 * Produces device properties by passing a PlaceDetectorConfigs from configsProvider to
 * ConfigModule.provideDeviceProperties. The configs are resolved before the module runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DevicePropertiesFactory implements Factory {
  private final ConfigModule configModule;

  private final Provider<PlaceDetectorConfigs> configsProvider;

  private DevicePropertiesFactory(ConfigModule configModule,
      Provider<PlaceDetectorConfigs> configsProvider) {
    this.configModule = configModule;
    this.configsProvider = configsProvider;
  }

  @Override
  public final Object get() {
    // Each get asks the provider again and calls the module again; a null from
    // provideDeviceProperties throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(configModule.provideDeviceProperties(configsProvider.get()));
  }

  public static DevicePropertiesFactory create(ConfigModule configModule,
      Provider<PlaceDetectorConfigs> configsProvider) {
    return new DevicePropertiesFactory(configModule, configsProvider);
  }
}
