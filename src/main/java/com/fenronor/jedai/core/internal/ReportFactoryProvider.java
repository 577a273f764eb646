/*
 * Dagger factory that obtains a report factory from ReporterModule.createReportFactory, using the
 * AppContext resolved at get() time. Dagger's null check rejects a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportFactoryProvider implements Factory {
  private final ReporterModule module;

  private final Provider<AppContext> contextProvider;

  private ReportFactoryProvider(ReporterModule module, Provider<AppContext> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Throws NullPointerException if createReportFactory returns null.
    return Preconditions.checkNotNullFromProvides(
        module.createReportFactory(contextProvider.get()));
  }

  public static ReportFactoryProvider create(ReporterModule module, Provider<AppContext> contextProvider) {
    return new ReportFactoryProvider(module, contextProvider);
  }
}
