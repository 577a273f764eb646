/*
 * Dagger factory for StatsProvider. It holds providers for system time, a StatsInput and CPU
 * stats, and on each get call builds a new StatsProvider from freshly resolved values.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.CpuStatsProvider;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsProviderFactory implements Factory {
  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<StatsInput> inputProvider;

  private final Provider<CpuStatsProvider> cpuStatsProvider;

  private StatsProviderFactory(Provider<SystemTime> systemTimeProvider,
      Provider<StatsInput> inputProvider, Provider<CpuStatsProvider> cpuStatsProvider) {
    this.systemTimeProvider = systemTimeProvider;
    this.inputProvider = inputProvider;
    this.cpuStatsProvider = cpuStatsProvider;
  }

  public static StatsProviderFactory create(Provider<SystemTime> systemTimeProvider,
      Provider<StatsInput> inputProvider, Provider<CpuStatsProvider> cpuStatsProvider) {
    return new StatsProviderFactory(systemTimeProvider, inputProvider, cpuStatsProvider);
  }

  @Override
  public final Object get() {
    // All three providers are queried every time, so a provider that creates new objects gives
    // each StatsProvider its own instances.
    return new StatsProvider(systemTimeProvider.get(), inputProvider.get(), cpuStatsProvider.get());
  }
}
