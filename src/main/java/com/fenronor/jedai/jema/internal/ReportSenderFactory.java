package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportSenderFactory implements Factory<JemaReportInventory> {
  public final Provider<IReportFactory> reportFactoryProvider;

  public ReportSenderFactory(Provider<IReportFactory> reportFactoryProvider) {
    this.reportFactoryProvider = reportFactoryProvider;
  }

  /**
   * Each call builds a new JemaReportInventory around the IReportFactory the provider returns at
   * that moment.
   */
  @Override
  public JemaReportInventory get() {
    return new JemaReportInventory(reportFactoryProvider.get());
  }
}
