/*
 * Dagger factory that passes the HomeDataSource from its provider to
 * GeofenceModule.provideHomeStore once per get call and returns the home store that results.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceHomeFactory implements Factory {
  private final GeofenceModule module;

  private final Provider<HomeDataSource> provider;

  private GeofenceHomeFactory(GeofenceModule module,
      Provider<HomeDataSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides makes a null return from the module method fail here instead of
    // reaching the consumer.
    return Preconditions.checkNotNullFromProvides(module.provideHomeStore(provider.get()));
  }

  public static GeofenceHomeFactory create(GeofenceModule module,
      Provider<HomeDataSource> provider) {
    return new GeofenceHomeFactory(module, provider);
  }
}
