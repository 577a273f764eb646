/*
 * Dagger factory that asks RequestHeaderModule for a request header provider built from a
 * DeviceIdSource resolved at get() time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestHeaderProviderFactory implements Factory {
  private final RequestHeaderModule module;

  private final Provider<DeviceIdSource> listenerProvider;

  private RequestHeaderProviderFactory(RequestHeaderModule module,
      Provider<DeviceIdSource> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public final Object get() {
    // The module method runs on each get(). A null return makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRequestHeaderProvider(listenerProvider.get()));
  }

  public static RequestHeaderProviderFactory create(RequestHeaderModule module,
      Provider<DeviceIdSource> listenerProvider) {
    return new RequestHeaderProviderFactory(module, listenerProvider);
  }
}
