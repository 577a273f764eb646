/*
 * Dagger factory whose get wraps the provider's current DatabaseApi in a new
 * BaseDatabaseOpenHelper on each call; the private constructor leaves create as the way to obtain
 * a factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelper implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private DatabaseHelper(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    return new BaseDatabaseOpenHelper(databaseApiProvider.get());
  }

  public static DatabaseHelper create(Provider<DatabaseApi> databaseApiProvider) {
    return new DatabaseHelper(databaseApiProvider);
  }
}
