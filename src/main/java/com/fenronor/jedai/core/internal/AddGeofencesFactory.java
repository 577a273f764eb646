/*
 * Supplies a geofence registrar to the dependency graph by asking GeofenceModule to build one
 * around a location callback taken from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddGeofencesFactory implements Factory {
  private final GeofenceModule source;

  private final Provider<LocationCallback> locationCallbackProvider;

  private AddGeofencesFactory(GeofenceModule source,
      Provider<LocationCallback> locationCallbackProvider) {
    this.source = source;
    this.locationCallbackProvider = locationCallbackProvider;
  }

  public static AddGeofencesFactory create(GeofenceModule source,
      Provider<LocationCallback> locationCallbackProvider) {
    return new AddGeofencesFactory(source, locationCallbackProvider);
  }

  @Override
  public final Object get() {
    // The callback is fetched anew on every call and nothing is cached here, and a null return
    // from the module fails with a NullPointerException rather than entering the graph.
    return Preconditions.checkNotNullFromProvides(source.provideGeofenceRegistrar(locationCallbackProvider.get()));
  }
}
