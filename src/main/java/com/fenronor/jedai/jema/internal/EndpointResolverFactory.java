package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndpointResolverFactory implements Factory<JemaUrlFactoryImpl> {
  public final Provider<EndpointStore> endpointStoreProvider;

  public EndpointResolverFactory(Provider<EndpointStore> endpointStoreProvider) {
    this.endpointStoreProvider = endpointStoreProvider;
  }

  /**
   * Each call builds a new JemaUrlFactoryImpl over the endpoint store the provider currently
   * supplies.
   */
  @Override
  public JemaUrlFactoryImpl get() {
    return new JemaUrlFactoryImpl(endpointStoreProvider.get());
  }
}
