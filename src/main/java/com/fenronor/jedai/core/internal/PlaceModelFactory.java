/*
 * Dagger factory that gets a PlaceModel from the PlaceV1 module's providePlaceModel method,
 * passing the PlaceSource read from its provider on every get() call. checkNotNullFromProvides
 * rejects a null result from that method with a NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceModelFactory implements Factory<PlaceModel> {
  private final PlaceV1 place;

  private final Provider<PlaceSource> sourceProvider;

  private PlaceModelFactory(PlaceV1 place, Provider<PlaceSource> sourceProvider) {
    this.place = place;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final PlaceModel get() {
    return Preconditions.checkNotNullFromProvides(place.providePlaceModel(sourceProvider.get()));
  }

  public static PlaceModelFactory create(PlaceV1 place, Provider<PlaceSource> sourceProvider) {
    return new PlaceModelFactory(place, sourceProvider);
  }
}
