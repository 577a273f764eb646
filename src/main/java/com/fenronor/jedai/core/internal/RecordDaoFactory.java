/*
 * Dagger factory that creates a fresh RecordDao around the DatabaseApi taken from its provider
 * each time get is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordDaoFactory implements Factory {
  private final Provider<DatabaseApi> databaseProvider;

  private RecordDaoFactory(Provider<DatabaseApi> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static RecordDaoFactory create(Provider<DatabaseApi> databaseProvider) {
    return new RecordDaoFactory(databaseProvider);
  }

  @Override
  public final Object get() {
    // The database is resolved at get time, and no DAO is reused between calls.
    return new RecordDao(databaseProvider.get());
  }
}
