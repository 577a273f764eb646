/*
 * Dagger factory that wraps a DatabaseApi in a new ReportGenerator on every get(). The provider is
 * resolved per call and nothing is cached, so repeated calls yield distinct generators.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IScheduledReportsInventory implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private IScheduledReportsInventory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static IScheduledReportsInventory create(Provider<DatabaseApi> apiProvider) {
    return new IScheduledReportsInventory(apiProvider);
  }

  @Override
  public final Object get() {
    return new ReportGenerator(apiProvider.get());
  }
}
