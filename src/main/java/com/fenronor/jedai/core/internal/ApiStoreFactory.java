/*
 * Dagger factory that builds a new UsageRepositoryImpl on every get() call, using a DatabaseApi
 * taken from its provider at that moment. Instances come only from create(), because the
 * constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiStoreFactory implements Factory<UsageRepositoryImpl> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private ApiStoreFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final UsageRepositoryImpl get() {
    return new UsageRepositoryImpl(databaseApiProvider.get());
  }

  public static ApiStoreFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new ApiStoreFactory(databaseApiProvider);
  }
}
