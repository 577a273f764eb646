/*
 * Supplies the network call factory made by NetworkModule.provideCallFactory, passing it the
 * RequestHeaderSource taken from its provider on each get. A null from the module makes
 * checkNotNullFromProvides throw instead of returning.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkCallFactoryModule implements Factory {
  private final NetworkModule id;

  private final Provider<RequestHeaderSource> deviceContextProvider;

  private NetworkCallFactoryModule(
      NetworkModule id,
      Provider<RequestHeaderSource> deviceContextProvider) {
    this.id = id;
    this.deviceContextProvider = deviceContextProvider;
  }

  public static NetworkCallFactoryModule create(
      NetworkModule id,
      Provider<RequestHeaderSource> deviceContextProvider) {
    return new NetworkCallFactoryModule(id, deviceContextProvider);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(id.provideCallFactory(deviceContextProvider.get()));
  }
}
