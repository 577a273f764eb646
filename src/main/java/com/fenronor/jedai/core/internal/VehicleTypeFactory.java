/*
 * Supplies a VehicleType by passing the ApiKeySource from its provider to
 * VehicleTypeModule.provideVehicleType.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VehicleTypeFactory implements Factory<VehicleType> {
  private final VehicleTypeModule module;

  private final Provider<ApiKeySource> apiKeySourceProvider;

  private VehicleTypeFactory(VehicleTypeModule module, Provider<ApiKeySource> apiKeySourceProvider) {
    this.module = module;
    this.apiKeySourceProvider = apiKeySourceProvider;
  }

  @Override
  public VehicleType get() {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideVehicleType(apiKeySourceProvider.get()));
  }

  /**
   * The module is held as a plain instance because get calls its provideVehicleType method each
   * time.
   */
  public static VehicleTypeFactory create(VehicleTypeModule module,
      Provider<ApiKeySource> apiKeySourceProvider) {
    return new VehicleTypeFactory(module, apiKeySourceProvider);
  }
}
