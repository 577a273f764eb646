/*
 * Dagger factory that builds a new TimedDatabaseStore on every get call from three injected
 * dependencies: the DatabaseApi, the SystemTime source and a StorageConfig. Instances are created
 * only through the static create method, which passes the providers in the order the constructor
 * expects.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceProperties implements Factory {
  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private final Provider<StorageConfig> contextProvider;

  private DeviceProperties(Provider<DatabaseApi> databaseApiProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<StorageConfig> contextProvider) {
    this.databaseApiProvider = databaseApiProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Argument order follows TimedDatabaseStore's constructor: database, time, then the
    // StorageConfig held in contextProvider.
    return new TimedDatabaseStore(databaseApiProvider.get(), systemTimeProvider.get(), contextProvider.get());
  }

  public static DeviceProperties create(Provider<DatabaseApi> databaseApiProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<StorageConfig> contextProvider) {
    return new DeviceProperties(databaseApiProvider, systemTimeProvider, contextProvider);
  }
}
