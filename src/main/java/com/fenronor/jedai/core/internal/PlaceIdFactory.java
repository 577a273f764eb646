/*
 * Dagger factory that calls PlaceV1.provideExecutor with a TransportationModelSource from its
 * provider on each get and rejects a null result through checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceIdFactory implements Factory {
  /**
   * The module instance is held directly rather than through a provider, so every get call reuses
   * it.
   */
  private final PlaceV1 placeV1;

  private final Provider<TransportationModelSource> provider;

  private PlaceIdFactory(PlaceV1 placeV1,
      Provider<TransportationModelSource> provider) {
    this.placeV1 = placeV1;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(placeV1.provideExecutor(provider.get()));
  }

  public static PlaceIdFactory create(PlaceV1 placeV1,
      Provider<TransportationModelSource> provider) {
    return new PlaceIdFactory(placeV1, provider);
  }
}
