/*
 * Dagger factory that builds an ActivityDatabase from a DatabaseApi: each get() call asks the
 * provider for a DatabaseApi and constructs a new ActivityDatabase, and instances come only
 * through create(), since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDatabaseFactory implements Factory<ActivityDatabase> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private ActivityDatabaseFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final ActivityDatabase get() {
    return new ActivityDatabase(databaseApiProvider.get());
  }

  public static ActivityDatabaseFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new ActivityDatabaseFactory(databaseApiProvider);
  }
}
