/*
 * Dagger factory that builds StatsIndexes by passing a provided StatsDependency to
 * StatsModule.provideStats.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsFactory implements Factory<StatsIndexes>
{
  private final StatsModule module;

  private final Provider<StatsDependency> dependency;

  private StatsFactory(StatsModule module, Provider<StatsDependency> dependencyProvider)
  {
    this.module = module;
    this.dependency = dependencyProvider;
  }

  @Override
  public final StatsIndexes get()
  {
    // The dependency is fetched on every call. If the module method returns null,
    // checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.provideStats(dependency.get()));
  }

  public static StatsFactory create(
      StatsModule module, Provider<StatsDependency> dependency)
  {
    return new StatsFactory(module, dependency);
  }
}
