/*
 * Builds a new ReportIdGenerator on each get from a ReportFactory and a LocationHistoryStore
 * supplied by providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportIdCreatorFactory implements Factory<ReportIdGenerator> {
  private final Provider<ReportFactory> reportFactoryProvider;

  /**
   * The LocationHistoryStore itself is resolved in get, not when the factory is created.
   */
  private final Provider<LocationHistoryStore> locationHistoryProvider;

  private ReportIdCreatorFactory(Provider<ReportFactory> reportFactoryProvider,
      Provider<LocationHistoryStore> locationHistoryProvider) {
    this.reportFactoryProvider = reportFactoryProvider;
    this.locationHistoryProvider = locationHistoryProvider;
  }

  @Override
  public ReportIdGenerator get() {
    // Both providers are queried on each call, so the generator gets whatever instances their
    // bindings hand out at that moment.
    return new ReportIdGenerator(reportFactoryProvider.get(), locationHistoryProvider.get());
  }

  public static ReportIdCreatorFactory create(Provider<ReportFactory> reportFactoryProvider,
      Provider<LocationHistoryStore> locationHistoryProvider) {
    return new ReportIdCreatorFactory(reportFactoryProvider, locationHistoryProvider);
  }
}
