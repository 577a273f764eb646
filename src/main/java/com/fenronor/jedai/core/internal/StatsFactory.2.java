/*
 * Dagger factory that constructs a new StatsCollector on every get() from four inputs: an updater,
 * system time, a result handler and a metric property. No module method is involved, so the result
 * is not null-checked here. Nothing is cached, so each call yields a fresh collector.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsFactory implements Factory<StatsCollector> {
  private final Provider<StatsUpdater> updaterProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<ResultHandler>

      resultHandlerProvider;

  private final Provider<StatsMetricProperty> schedulePropertiesProvider;

  private StatsFactory(Provider<StatsUpdater> updaterProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<ResultHandler> 
          resultHandlerProvider,
      Provider<StatsMetricProperty> schedulePropertiesProvider) {
    this.updaterProvider = updaterProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.resultHandlerProvider = resultHandlerProvider;
    this.schedulePropertiesProvider = schedulePropertiesProvider;
  }

  @Override
  public StatsCollector get() {
    // Arguments are passed in the StatsCollector constructor's order. The last provider is named
    // schedulePropertiesProvider but supplies a StatsMetricProperty.
    return new StatsCollector(updaterProvider.get(), systemTimeProvider.get(), resultHandlerProvider.get(), schedulePropertiesProvider.get());
  }

  public static StatsFactory create(
      Provider<StatsUpdater> updaterProvider,
      Provider<SystemTime> systemTimeProvider,
      Provider<ResultHandler> 
          resultHandlerProvider,
      Provider<StatsMetricProperty> schedulePropertiesProvider) {
    return new StatsFactory(updaterProvider, systemTimeProvider, resultHandlerProvider, schedulePropertiesProvider);
  }
}
