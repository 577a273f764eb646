package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndpointWriterImplFactory implements Factory<DataSourceEndpointWriter> {
  public final Provider<EndpointStore> endpointStoreProvider;

  public EndpointWriterImplFactory(Provider<EndpointStore> endpointStoreProvider) {
    this.endpointStoreProvider = endpointStoreProvider;
  }

  /**
   * Each call wraps the endpoint store currently supplied in a new DataSourceEndpointWriter.
   */
  @Override
  public DataSourceEndpointWriter get() {
    return new DataSourceEndpointWriter(endpointStoreProvider.get());
  }
}
