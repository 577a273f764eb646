package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class INetworkFactory implements Factory<NetworkCall> {
  private final Provider<JedAIDatabaseHelper> databaseHelperProvider;

  private INetworkFactory(Provider<JedAIDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public NetworkCall get() {
    return new NetworkCall(databaseHelperProvider.get());
  }

  public static INetworkFactory create(Provider<JedAIDatabaseHelper> databaseHelperProvider) {
    return new INetworkFactory(databaseHelperProvider);
  }
}
