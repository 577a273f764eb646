/*
 * Dagger factory that asks StatsCalculatorModule to create a StatsCalculator, backed by the
 * DatabaseApi from its provider, on every get() call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsCalculatorFactory implements Factory<StatsCalculator> {
  private final StatsCalculatorModule module;

  private final Provider<DatabaseApi> databaseProvider;

  private StatsCalculatorFactory(
      StatsCalculatorModule module, Provider<DatabaseApi> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StatsCalculator get() {
    // The module result is checked for null, so a module that returns null makes get() throw
    // instead of passing null on.
    return Preconditions.checkNotNullFromProvides(
        module.createStatsCalculator(databaseProvider.get()));
  }

  public static StatsCalculatorFactory create(
      StatsCalculatorModule header, Provider<DatabaseApi> databaseProvider) {
    // The parameter named header is the StatsCalculatorModule that the constructor stores as
    // module.
    return new StatsCalculatorFactory(header, databaseProvider);
  }
}
