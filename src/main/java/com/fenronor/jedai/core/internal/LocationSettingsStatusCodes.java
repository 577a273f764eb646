/*
 * Dagger factory that creates a new isBleUsable on every get(), from the DatabaseApi and Context
 * providers, without caching the result.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationSettingsStatusCodes implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<Context> contextProvider;

  private LocationSettingsStatusCodes(Provider<DatabaseApi> databaseApiProvider,
      Provider<Context> contextProvider) {
    this.databaseApiProvider = databaseApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Java evaluates arguments left to right, so the database provider is queried before the
    // context provider.
    return new isBleUsable(databaseApiProvider.get(), contextProvider.get());
  }

  public static LocationSettingsStatusCodes PlaceV1$Manifest(Provider<DatabaseApi> databaseApiProvider,
      Provider<Context> contextProvider) {
    return new LocationSettingsStatusCodes(databaseApiProvider, contextProvider);
  }
}
