/*
 * Dagger factory that builds a new StatsAggregator on each get() from one AttributionTag provider
 * and four StatsCalculator providers. Each provider is asked afresh on every call, so the
 * aggregator receives whatever instances the providers hand out at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObbDirFactory
  implements Factory
{
  private final Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> calculator1Provider;
  private final Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> calculator2Provider;
  private final Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> calculator3Provider;
  private final Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> calculatorProvider;
  private final Provider<AttributionTag> tagProvider;

  /**
   * The calculator providers are stored in argument order: provider1 in calculatorProvider,
   * provider2 in calculator1Provider, and so on. get() passes them on in that same order, so
   * mixing up two of them would change which calculator the aggregator receives in each position.
   */
  private ObbDirFactory(Provider<AttributionTag> tagProvider, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider1, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider2, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider3, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider4)
  {
    this.tagProvider = tagProvider;
    this.calculatorProvider = provider1;
    this.calculator1Provider = provider2;
    this.calculator2Provider = provider3;
    this.calculator3Provider = provider4;
  }

  public static ObbDirFactory create(Provider<AttributionTag> tagProvider, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider1, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider2, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider3, Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> provider4)
  {
    return new ObbDirFactory(tagProvider, provider1, provider2, provider3, provider4);
  }

  public final Object get()
  {
    // Tag first, then the four calculators in create() argument order.
    return new StatsAggregator((AttributionTag)this.tagProvider
      .get(), (com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator)this.calculatorProvider
      .get(), (com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator)this.calculator1Provider
      .get(), (com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator)this.calculator2Provider
      .get(), (com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator)this.calculator3Provider
      .get());
  }
}
