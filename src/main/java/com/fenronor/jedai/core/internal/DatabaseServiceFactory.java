/*
 * Dagger factory that builds a new DatabaseService on every get() call. Each one wraps whatever
 * DatabaseApi its provider returns at that moment. create() is the only way to get a factory,
 * since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseServiceFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private DatabaseServiceFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    DatabaseApi databaseApi = databaseApiProvider.get();
    return new DatabaseService(databaseApi);
  }

  public static DatabaseServiceFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new DatabaseServiceFactory(databaseApiProvider);
  }
}
