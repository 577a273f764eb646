/*
 * Dagger factory that asks CoreModule.provideTripDataSource for a TripDataSource, passing a
 * DatabaseStore fetched from its provider. The module method runs again on every get(), and
 * checkNotNullFromProvides turns a null return into a NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TripDataSourceFactory implements Factory<TripDataSource> {
  private final CoreModule module;

  private final Provider<DatabaseStore> databaseStoreProvider;

  private TripDataSourceFactory(CoreModule module,
      Provider<DatabaseStore> databaseStoreProvider) {
    this.module = module;
    this.databaseStoreProvider = databaseStoreProvider;
  }

  @Override
  public final TripDataSource get() {
    return Preconditions.checkNotNullFromProvides(module.provideTripDataSource(databaseStoreProvider.get()));
  }

  public static TripDataSourceFactory create(CoreModule module,
      Provider<DatabaseStore> databaseStoreProvider) {
    return new TripDataSourceFactory(module, databaseStoreProvider);
  }
}
