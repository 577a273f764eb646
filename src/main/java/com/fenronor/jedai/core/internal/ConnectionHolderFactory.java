/*
 * Dagger factory that delegates to ResultModule.provideConnectionHolder, passing the
 * ConnectionInfo taken from its provider on each get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectionHolderFactory implements Factory {
  private final ResultModule module;

  private final Provider<ConnectionInfo> connectionInfoProvider;

  private ConnectionHolderFactory(ResultModule module,
      Provider<ConnectionInfo> connectionInfoProvider) {
    this.module = module;
    this.connectionInfoProvider = connectionInfoProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws if the module method returns null, so a null holder fails
    // here and not later where it is injected.
    return Preconditions.checkNotNullFromProvides(module.provideConnectionHolder(connectionInfoProvider.get()));
  }

  public static ConnectionHolderFactory create(ResultModule module,
      Provider<ConnectionInfo> connectionInfoProvider) {
    return new ConnectionHolderFactory(module, connectionInfoProvider);
  }
}
