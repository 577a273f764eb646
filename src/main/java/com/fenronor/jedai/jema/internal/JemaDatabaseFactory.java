package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JemaDatabaseFactory implements Factory<JemaActivityDaoImpl> {
  public final Provider<DatabaseApi> databaseApiProvider;

  /**
   * Accepts only the component-backed DatabaseApiProvider, though the field is typed as any
   * Provider<DatabaseApi>.
   */
  public JemaDatabaseFactory(DatabaseApiProvider databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public JemaActivityDaoImpl get() {
    return new JemaActivityDaoImpl(databaseApiProvider.get());
  }
}
