/*
 * Dagger factory that creates a fresh EntryDao around the DatabaseApi taken from its provider each
 * time get is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntryDaoFactory implements Factory {
  private final Provider<DatabaseApi> databaseProvider;

  private EntryDaoFactory(Provider<DatabaseApi> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static EntryDaoFactory create(Provider<DatabaseApi> databaseProvider) {
    return new EntryDaoFactory(databaseProvider);
  }

  @Override
  public final Object get() {
    // The database is resolved at get time, and no DAO is reused between calls.
    return new EntryDao(databaseProvider.get());
  }
}
