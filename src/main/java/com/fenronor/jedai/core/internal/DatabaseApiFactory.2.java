/*
 * Dagger factory that obtains a DatabaseApi from the CancellationTokenSource held as its module,
 * passing it a DatabaseSource resolved from a provider on each get().
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseApiFactory implements Factory<DatabaseApi> {
  private final CancellationTokenSource module;

  private final Provider<DatabaseSource> requestProvider;

  private DatabaseApiFactory(CancellationTokenSource module,
      Provider<DatabaseSource> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public DatabaseApi get() {
    // checkNotNullFromProvides turns a null from provideDatabaseApi into an exception at injection
    // time.
    return Preconditions.checkNotNullFromProvides(module.provideDatabaseApi(requestProvider.get()));
  }

  public static DatabaseApiFactory create(CancellationTokenSource module,
      Provider<DatabaseSource> requestProvider) {
    return new DatabaseApiFactory(module, requestProvider);
  }
}
