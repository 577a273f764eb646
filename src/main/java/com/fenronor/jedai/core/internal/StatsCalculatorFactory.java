/*
 * Obtains a StatsCalculator from ProviderModule.provideStatsCalculator, passing it the DatabaseApi
 * resolved from its provider on each get.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsCalculatorFactory implements Factory<StatsCalculator> {
  private final ProviderModule module;

  private final Provider<DatabaseApi> databaseApiProvider;

  private StatsCalculatorFactory(ProviderModule module,
      Provider<DatabaseApi> databaseApiProvider) {
    this.module = module;
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public StatsCalculator get() {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so callers never receive a null calculator.
    return Preconditions.checkNotNullFromProvides(module.provideStatsCalculator(databaseApiProvider.get()));
  }

  /**
   * Takes the module instance directly rather than through a provider, because get calls a method
   * on it.
   */
  public static StatsCalculatorFactory create(ProviderModule module,
      Provider<DatabaseApi> databaseApiProvider) {
    return new StatsCalculatorFactory(module, databaseApiProvider);
  }
}
