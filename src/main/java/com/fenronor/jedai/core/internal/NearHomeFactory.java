/*
 * Dagger factory that calls GeofenceConfigurator.configure with an ApiAvailabilityChecker from its
 * provider and returns the result. A null result is rejected through checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NearHomeFactory implements Factory {
  // The configurator is held directly, not through a provider, so every get call reuses the same
  // instance.
  private final GeofenceConfigurator module;

  private final Provider<ApiAvailabilityChecker> checkerProvider;

  private NearHomeFactory(GeofenceConfigurator module,
      Provider<ApiAvailabilityChecker> checkerProvider) {
    this.module = module;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.configure(checkerProvider.get()));
  }

  public static NearHomeFactory create(GeofenceConfigurator module,
      Provider<ApiAvailabilityChecker> checkerProvider) {
    return new NearHomeFactory(module, checkerProvider);
  }
}
