/*
 * Dagger factory that asks AppModule.provideStatsJson for the StatsJsonSource, feeding it the
 * GeofenceEngine from its provider, so the source handed out is that engine.
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsJsonFactory implements Factory<StatsJsonSource> {
  private final AppModule module;

  private final Provider<GeofenceEngine> jemaProvider;

  private StatsJsonFactory(AppModule module, Provider<GeofenceEngine> jemaProvider) {
    this.module = module;
    this.jemaProvider = jemaProvider;
  }

  @Override
  public final StatsJsonSource get() {
    return Preconditions.checkNotNullFromProvides(module.provideStatsJson(jemaProvider.get()));
  }

  public static StatsJsonFactory create(AppModule module, Provider<GeofenceEngine> jemaProvider) {
    return new StatsJsonFactory(module, jemaProvider);
  }
}
