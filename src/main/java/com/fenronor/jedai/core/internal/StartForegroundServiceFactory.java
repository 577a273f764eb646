/*
 * Dagger factory that builds a new ForegroundServiceLauncher directly around a DatabaseApi, which
 * is resolved from its provider each time get() runs.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartForegroundServiceFactory implements Factory<ForegroundServiceLauncher> {
  private final Provider<DatabaseApi> databaseProvider;

  private StartForegroundServiceFactory(Provider<DatabaseApi> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ForegroundServiceLauncher get() {
    // The factory caches no launcher, so every get() builds a new one.
    return new ForegroundServiceLauncher(databaseProvider.get());
  }

  public static StartForegroundServiceFactory create(Provider<DatabaseApi> databaseProvider) {
    return new StartForegroundServiceFactory(databaseProvider);
  }
}
