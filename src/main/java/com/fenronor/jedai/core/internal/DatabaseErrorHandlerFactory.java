/*
 * Dagger factory that creates a new DatabaseErrorHandler for each get call. Each handler is backed
 * by the DatabaseApi its provider yields.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseErrorHandlerFactory implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private DatabaseErrorHandlerFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    // Whether successive handlers share one DatabaseApi depends on the provider's binding; this
    // factory adds no caching.
    return new DatabaseErrorHandler(databaseApiProvider.get());
  }

  public static DatabaseErrorHandlerFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new DatabaseErrorHandlerFactory(databaseApiProvider);
  }
}
