/*
 * Dagger factory that creates a new OpPackageName on each get(), passing it the DatabaseApi from
 * the provider stored at create() time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpPackageNameFactory implements Factory<OpPackageName> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private OpPackageNameFactory(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  public static OpPackageNameFactory create(Provider<DatabaseApi> databaseApiProvider) {
    return new OpPackageNameFactory(databaseApiProvider);
  }

  @Override
  public OpPackageName get() {
    // No instance is cached, so each call builds a fresh object.
    return new OpPackageName(databaseApiProvider.get());
  }
}
