/*
 * Builds a new ActivityTypeStore on every get() call, reading the DatabaseApi from its provider at
 * that moment and caching nothing; the private constructor leaves create as the only way to obtain
 * the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTypeFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private ActivityTypeFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    DatabaseApi databaseApi = databaseApiProvider.get();
    return new ActivityTypeStore(databaseApi);
  }

  public static ActivityTypeFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new ActivityTypeFactory(databaseApiProvider);
  }
}
