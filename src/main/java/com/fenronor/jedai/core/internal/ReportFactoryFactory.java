/*
 * Dagger factory that delegates to ReporterModule.provideReportFactory with the current
 * ReporterConfig from the provider. The result goes through checkNotNullFromProvides, so a null
 * returned by the module method fails with an exception instead of being injected.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportFactoryFactory implements Factory {
  private final ReporterModule module;

  private final Provider<ReporterConfig> configProvider;

  private ReportFactoryFactory(ReporterModule module,
      Provider<ReporterConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.provideReportFactory(configProvider.get()));
  }

  public static ReportFactoryFactory create(ReporterModule module,
      Provider<ReporterConfig> configProvider) {
    return new ReportFactoryFactory(module, configProvider);
  }
}
