/*
 * Dagger factory that builds a new JemaDirectory from two dependencies, a DatabaseApi and
 * DebugLogFiles. Both are resolved from their providers on every get() call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JemaDirectoryFactory implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private final Provider<DebugLogFiles> filesProvider;

  private JemaDirectoryFactory(
      Provider<DatabaseApi> apiProvider, Provider<DebugLogFiles> filesProvider) {
    this.apiProvider = apiProvider;
    this.filesProvider = filesProvider;
  }

  @Override
  public final Object get() {
    // The argument order must match the JemaDirectory constructor: the API first, then the log
    // files.
    return new JemaDirectory(apiProvider.get(), filesProvider.get());
  }

  public static JemaDirectoryFactory create(
      Provider<DatabaseApi> apiProvider, Provider<DebugLogFiles> filesProvider) {
    return new JemaDirectoryFactory(apiProvider, filesProvider);
  }
}
