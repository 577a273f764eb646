/*
 * Dagger factory that delegates creation of an OrientationRequest to
 * ProviderModule.provideOrientationRequest, feeding it the GeofenceSource from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrientationRequestFactory implements Factory<OrientationRequest> {
  private final ProviderModule module;
  private final Provider<GeofenceSource> orientationSourceProvider;

  private OrientationRequestFactory(
      ProviderModule module, Provider<GeofenceSource> orientationSourceProvider) {
    this.module = module;
    this.orientationSourceProvider = orientationSourceProvider;
  }

  @Override
  public OrientationRequest get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null request.
    return Preconditions.checkNotNullFromProvides(
        module.provideOrientationRequest(orientationSourceProvider.get()));
  }

  public static OrientationRequestFactory create(
      ProviderModule module, Provider<GeofenceSource> orientationSourceProvider) {
    return new OrientationRequestFactory(module, orientationSourceProvider);
  }
}
