/*
 * Dagger factory that gets a CpuStatsProvider by handing a CpuStatsProviderImpl, fetched from its
 * provider, to the module's provideCpuStatsProvider method. Both get() and the static
 * provideCpuStatsProvider helper pass the module's result through a non-null check, so a null from
 * the module throws here instead of reaching the caller.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.CpuStatsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CpuStatsProviderFactory implements Factory {
  private final CpuStatsModule module;

  private final Provider<CpuStatsProviderImpl> cpuStatsProviderImplProvider;

  private CpuStatsProviderFactory(CpuStatsModule module,
      Provider<CpuStatsProviderImpl> cpuStatsProviderImplProvider) {
    this.module = module;
    this.cpuStatsProviderImplProvider = cpuStatsProviderImplProvider;
  }

  @Override
  public final Object get() {
    // The impl is read from its provider on each call, so whether callers share one instance is up
    // to that provider, not this factory.
    return (CpuStatsProvider) Preconditions.checkNotNullFromProvides(module.provideCpuStatsProvider(cpuStatsProviderImplProvider.get()));
  }

  public static CpuStatsProviderFactory create(CpuStatsModule module,
      Provider<CpuStatsProviderImpl> cpuStatsProviderImplProvider) {
    return new CpuStatsProviderFactory(module, cpuStatsProviderImplProvider);
  }

  /**
   * Gives the same checked result to callers that already hold a module and an impl, without
   * needing a Provider.
   */
  public static CpuStatsProvider provideCpuStatsProvider(CpuStatsModule instance,
      CpuStatsProviderImpl cpuStatsProviderImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideCpuStatsProvider(cpuStatsProviderImpl));
  }
}
