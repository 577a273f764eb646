/*
 * Wraps the DatabaseApi from its provider in a new ActivityStartStore on every get() call and
 * caches nothing; the private constructor leaves create as the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartActivitiesFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private StartActivitiesFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    DatabaseApi databaseApi = databaseApiProvider.get();
    return new ActivityStartStore(databaseApi);
  }

  public static StartActivitiesFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new StartActivitiesFactory(databaseApiProvider);
  }
}
