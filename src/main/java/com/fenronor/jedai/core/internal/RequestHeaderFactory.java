/*
 * Adapts an IRequestHeaderProvider from the network package into a RequestHeaderSource and creates
 * a new wrapper on every get. RequestHeaderSource is the type NetworkCallFactoryModule takes to
 * build its call factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestHeaderFactory implements Factory {
  private final Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> requestHeaderProvider;

  private RequestHeaderFactory(Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> requestHeaderProvider) {
    this.requestHeaderProvider = requestHeaderProvider;
  }

  public static RequestHeaderFactory create(
      Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> requestHeaderProvider) {
    return new RequestHeaderFactory(requestHeaderProvider);
  }

  @Override
  public final Object get() {
    return new RequestHeaderSource(requestHeaderProvider.get());
  }
}
