/*
 * Dagger factory whose get builds a new NetworkCallClient from the FenronorNetworkCallFactory its
 * provider returns; the private constructor leaves the static create method as the way to obtain
 * the factory, and nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofencingApi implements Factory {
  private final Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkCallFactoryProvider;

  private GeofencingApi(Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkCallFactoryProvider) {
    this.networkCallFactoryProvider = networkCallFactoryProvider;
  }

  @Override
  public final Object get() {
    return new NetworkCallClient(networkCallFactoryProvider.get());
  }

  public static GeofencingApi create(Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkCallFactoryProvider) {
    return new GeofencingApi(networkCallFactoryProvider);
  }
}
