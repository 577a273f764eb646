/*
 * Dagger factory that creates a new DatabaseRepository per get() call, taking a DatabaseApi from
 * the injected provider each time. Unlike the parameterless factories, create() builds a fresh
 * factory instance on every call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsInitializedFactory implements Factory {
  private final Provider<DatabaseApi> databaseProvider;

  private IsInitializedFactory(Provider<DatabaseApi> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public final Object get() {
    return new DatabaseRepository(databaseProvider.get());
  }

  public static IsInitializedFactory create(Provider<DatabaseApi> databaseProvider) {
    return new IsInitializedFactory(databaseProvider);
  }
}
