/*
 * Dagger factory that builds a new HomeOfficeClusterStore from a database, a cluster calculator
 * and a time source on each get call. It holds providers rather than instances, so the three
 * dependencies are resolved only when get runs, and every call asks each provider again. Whether
 * callers share one store depends on how this factory is used, since it keeps no instance itself.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterProviderFactory implements Factory {
  private final Provider<DatabaseApi> databaseProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private final Provider<SystemTime> timeProvider;

  private ClusterProviderFactory(Provider<DatabaseApi> databaseProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
    this.databaseProvider = databaseProvider;
    this.calculatorProvider = calculatorProvider;
    this.timeProvider = timeProvider;
  }

  public static ClusterProviderFactory create(Provider<DatabaseApi> databaseProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider, Provider<SystemTime> timeProvider) {
    return new ClusterProviderFactory(databaseProvider, calculatorProvider, timeProvider);
  }

  @Override
  public final Object get() {
    // Arguments are fetched in constructor order, database first, then calculator, then time; if a
    // provider throws, the providers after it are not called.
    return new HomeOfficeClusterStore(databaseProvider.get(), calculatorProvider.get(), timeProvider.get());
  }
}
