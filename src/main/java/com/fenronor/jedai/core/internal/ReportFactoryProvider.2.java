/*
 * Supplies an IReportFactory by resolving a ReportGenerator and passing it to
 * ReportModule.provideReportFactory, and fails if the module returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportFactoryProvider implements Factory<IReportFactory> {
  private final ReportModule headers;

  private final Provider<ReportGenerator> generatorProvider;

  private ReportFactoryProvider(ReportModule headers, Provider<ReportGenerator> generatorProvider) {
    this.headers = headers;
    this.generatorProvider = generatorProvider;
  }

  public static ReportFactoryProvider create(ReportModule headers,
      Provider<ReportGenerator> generatorProvider) {
    return new ReportFactoryProvider(headers, generatorProvider);
  }

  @Override
  public IReportFactory get() {
    // Each call asks generatorProvider once, then invokes the module with that generator.
    return Preconditions.checkNotNullFromProvides(headers.provideReportFactory(generatorProvider.get()));
  }
}
