/*
 * Dagger factory whose get builds a new DatabaseEntryStore around the DatabaseApi its provider
 * returns; the private constructor leaves create as the way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Entry implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private Entry(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final Object get() {
    return new DatabaseEntryStore(databaseApiProvider.get());
  }

  public static Entry create(Provider<DatabaseApi> databaseApiProvider) {
    return new Entry(databaseApiProvider);
  }
}
