/*
 * Dagger factory for ClusterUpdater. The create method stores providers for the database API, the
 * system time and the home-office cluster calculator. Each get call resolves all three and builds
 * a new ClusterUpdater from them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartFactory implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<HomeOfficeClusterCalculator> calculatorProvider;

  private StartFactory(Provider<DatabaseApi> apiProvider, Provider<SystemTime> timeProvider,
      Provider<HomeOfficeClusterCalculator> calculatorProvider) {
    this.apiProvider = apiProvider;
    this.timeProvider = timeProvider;
    this.calculatorProvider = calculatorProvider;
  }

  public static StartFactory create(Provider<DatabaseApi> apiProvider,
      Provider<SystemTime> timeProvider, Provider<HomeOfficeClusterCalculator> calculatorProvider) {
    return new StartFactory(apiProvider, timeProvider, calculatorProvider);
  }

  @Override
  public final Object get() {
    // No instance is cached, so callers that need a single updater must rely on the binding's
    // scope. Arguments follow the ClusterUpdater constructor's order.
    return new ClusterUpdater(apiProvider.get(), timeProvider.get(), calculatorProvider.get());
  }
}
