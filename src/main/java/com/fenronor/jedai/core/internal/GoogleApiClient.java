/*
 * Dagger factory for AllClients: each get call pulls a Context, a LocationManager and a Scopes
 * from their providers and constructs a new AllClients from them. Instances come only from create,
 * which stores the three providers without calling them, so no dependency is resolved until get.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiClient implements Factory<AllClients> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Scopes> scopesProvider;

  private GoogleApiClient(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Scopes> scopesProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.scopesProvider = scopesProvider;
  }

  @Override
  public AllClients get() {
    // Providers are queried in argument order: context, location manager, then scopes.
    return new AllClients(
        contextProvider.get(), locationManagerProvider.get(), scopesProvider.get());
  }

  public static GoogleApiClient create(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Scopes> scopesProvider) {
    return new GoogleApiClient(contextProvider, locationManagerProvider, scopesProvider);
  }
}
