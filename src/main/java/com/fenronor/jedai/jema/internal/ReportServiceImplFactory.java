package com.fenronor.jedai.jema.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportServiceImplFactory implements Factory<JemaReportManager> {
  public final Provider<JemaCampaignScheduledReportsInventory> scheduledReportsInventoryProvider;

  public final Provider<Context> contextProvider;

  public ReportServiceImplFactory(
      Provider<JemaCampaignScheduledReportsInventory> scheduledReportsInventoryProvider,
      Provider<Context> contextProvider) {
    this.scheduledReportsInventoryProvider = scheduledReportsInventoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new JemaReportManager per call, passing the scheduled reports inventory first and the
   * context second.
   */
  @Override
  public JemaReportManager get() {
    return new JemaReportManager(
        scheduledReportsInventoryProvider.get(),
        contextProvider.get());
  }
}
