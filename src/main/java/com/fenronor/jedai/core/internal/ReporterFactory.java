/*
 * Supplies an IReportFactory through CollectorReportModule.provideReportFactory, using one
 * CollectorReport resolved per call. It yields the same interface as ReportFactoryProvider, but
 * from a different module and input.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReporterFactory implements Factory<IReportFactory> {
  private final CollectorReportModule poi;

  private final Provider<CollectorReport> collectorReportProvider;

  private ReporterFactory(CollectorReportModule poi,
      Provider<CollectorReport> collectorReportProvider) {
    this.poi = poi;
    this.collectorReportProvider = collectorReportProvider;
  }

  public static ReporterFactory create(CollectorReportModule poi,
      Provider<CollectorReport> collectorReportProvider) {
    return new ReporterFactory(poi, collectorReportProvider);
  }

  @Override
  public IReportFactory get() {
    // A null from the module method triggers a NullPointerException in checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(poi.provideReportFactory(collectorReportProvider.get()));
  }
}
