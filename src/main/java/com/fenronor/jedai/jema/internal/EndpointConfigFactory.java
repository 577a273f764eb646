package com.fenronor.jedai.jema.internal;

import dagger.internal.Factory;

public final class EndpointConfigFactory implements Factory<EndpointDataSource> {
  @Override
  public EndpointDataSource get() {
    return new EndpointDataSource();
  }

  /**
   * The holder class creates the shared stateless factory on first access only.
   */
  public static final class InstanceHolder {
    public static final EndpointConfigFactory INSTANCE = new EndpointConfigFactory();
  }
}
