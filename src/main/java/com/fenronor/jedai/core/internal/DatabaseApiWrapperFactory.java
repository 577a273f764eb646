/*
 * Dagger factory that wraps the DatabaseApi taken from its provider in a new DatabaseApiWrapper,
 * so each get call returns a separate wrapper.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseApiWrapperFactory implements Factory<Object> {
  private final Provider<DatabaseApi> apiProvider;

  private DatabaseApiWrapperFactory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Object get() {
    return new DatabaseApiWrapper(apiProvider.get());
  }

  public static DatabaseApiWrapperFactory create(Provider<DatabaseApi> apiProvider) {
    return new DatabaseApiWrapperFactory(apiProvider);
  }
}
