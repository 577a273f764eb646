/*
 * Assembles a new FenronorNetworkCallFactory on every get call from a NetworkCallData, a
 * NetworkCallTag and a NetworkCallName, each fetched from its provider at call time. The three
 * values are passed by position in data, tag, name order, so that order has to match the
 * constructor's parameters.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkCallFactoryProvider implements Factory {
  private final Provider<NetworkCallData> dataProvider;

  private final Provider<NetworkCallTag> tagProvider;

  private final Provider<NetworkCallName> nameProvider;

  private NetworkCallFactoryProvider(
      Provider<NetworkCallData> dataProvider,
      Provider<NetworkCallTag> tagProvider,
      Provider<NetworkCallName> nameProvider) {
    this.dataProvider = dataProvider;
    this.tagProvider = tagProvider;
    this.nameProvider = nameProvider;
  }

  public static NetworkCallFactoryProvider create(
      Provider<NetworkCallData> dataProvider,
      Provider<NetworkCallTag> tagProvider,
      Provider<NetworkCallName> nameProvider) {
    return new NetworkCallFactoryProvider(dataProvider, tagProvider, nameProvider);
  }

  @Override
  public final Object get() {
    return new FenronorNetworkCallFactory(
        dataProvider.get(),
        tagProvider.get(),
        nameProvider.get());
  }
}
