/*
 * Dagger factory that builds a new DatabaseCleaner around the DatabaseApi from its provider on
 * every get() call. The constructor is private, and create only stores the provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteDatabaseFactory implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private DeleteDatabaseFactory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final Object get() {
    return new DatabaseCleaner(apiProvider.get());
  }

  public static DeleteDatabaseFactory create(Provider<DatabaseApi> apiProvider) {
    return new DeleteDatabaseFactory(apiProvider);
  }
}
