/*
 * Dagger factory that asks a fixed CancellationTokenSource module to produce a value from the
 * current DatabaseBackend, and rejects null results.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseApiSourceFactory implements Factory {
  private final CancellationTokenSource source;

  private final Provider<DatabaseBackend> locationProvider;

  private DatabaseApiSourceFactory(CancellationTokenSource source,
      Provider<DatabaseBackend> locationProvider) {
    this.source = source;
    this.locationProvider = locationProvider;
  }

  public static DatabaseApiSourceFactory create(CancellationTokenSource source,
      Provider<DatabaseBackend> locationProvider) {
    return new DatabaseApiSourceFactory(source, locationProvider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws if PlaceV1$Manifest returns null, so a null fails here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(source.PlaceV1$Manifest(locationProvider.get()));
  }
}
