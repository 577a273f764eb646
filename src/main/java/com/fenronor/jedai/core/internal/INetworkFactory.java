/*
 * Dagger factory that builds a new NetworkCall from its provider's DatabaseHelper on every get
 * call; create is the only way to obtain one, since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class INetworkFactory implements Factory<NetworkCall> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private INetworkFactory(Provider<DatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public NetworkCall get() {
    return new NetworkCall(databaseHelperProvider.get());
  }

  public static INetworkFactory create(Provider<DatabaseHelper> databaseHelperProvider) {
    return new INetworkFactory(databaseHelperProvider);
  }
}
