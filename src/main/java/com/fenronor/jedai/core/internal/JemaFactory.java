/*
 * Dagger factory that builds a new GeofenceEngine each time get() is called. It holds nine
 * providers and resolves every one of them inside get(), so each dependency is fetched when an
 * engine is built, not when the factory is made. Whether those calls return shared or fresh
 * objects depends on how each provider is bound. The static create method is the only way to
 * obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JemaFactory implements Factory<GeofenceEngine> {
  private final Provider<Context> contextProvider;

  private final Provider<CountryResolver> countryProvider;

  private final Provider<DeviceProperties> propertiesProvider;

  private final Provider<Inventory> inventoryProvider;

  private final Provider<JemaSettings> setProvider;

  private final Provider<LogStore> latProvider;

  private final Provider<PoiInfo> infoProvider;

  private final Provider<FileStore> filesProvider;

  private final Provider<JedAITask> taskProvider;

  private JemaFactory(Provider<Context> contextProvider,
      Provider<CountryResolver> countryProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<Inventory> inventoryProvider, Provider<JemaSettings> setProvider,
      Provider<LogStore> latProvider,
      Provider<PoiInfo> infoProvider,
      Provider<FileStore> filesProvider,
      Provider<JedAITask> taskProvider) {
    this.contextProvider = contextProvider;
    this.countryProvider = countryProvider;
    this.propertiesProvider = propertiesProvider;
    this.inventoryProvider = inventoryProvider;
    this.setProvider = setProvider;
    this.latProvider = latProvider;
    this.infoProvider = infoProvider;
    this.filesProvider = filesProvider;
    this.taskProvider = taskProvider;
  }

  @Override
  public final GeofenceEngine get() {
    // Arguments follow the GeofenceEngine constructor's parameter order, and each provider is read
    // once per engine built.
    return new GeofenceEngine(
        contextProvider.get(),
        countryProvider.get(),
        propertiesProvider.get(),
        inventoryProvider.get(),
        setProvider.get(),
        latProvider.get(),
        infoProvider.get(),
        filesProvider.get(),
        taskProvider.get()
      );
  }

  /**
   * Parameters mirror the private constructor in the same order, so a new dependency has to be
   * added here, in the constructor, in a field and in get().
   */
  public static JemaFactory create(Provider<Context> contextProvider,
      Provider<CountryResolver>
          countryProvider,
      Provider<DeviceProperties> propertiesProvider,
      Provider<Inventory> inventoryProvider, Provider<JemaSettings> setProvider,
      Provider<LogStore> latProvider,
      Provider<PoiInfo> infoProvider,
      Provider<FileStore> filesProvider,
      Provider<JedAITask> taskProvider) {
    return new JemaFactory(contextProvider, countryProvider, propertiesProvider, inventoryProvider,
        setProvider, latProvider, infoProvider, filesProvider, taskProvider);
  }
}
