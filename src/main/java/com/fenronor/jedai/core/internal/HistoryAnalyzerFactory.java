/*
 * Builds a HistoryAnalyzer from a LocationHistory and a NameSource. Both are fetched from their
 * providers when get() runs rather than when create runs, so the dependencies resolve only when an
 * analyzer is requested. Every get() returns a new HistoryAnalyzer.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryAnalyzerFactory implements Factory<HistoryAnalyzer> {
  private final Provider<LocationHistory> historyProvider;

  private final Provider<NameSource> nameProvider;

  private HistoryAnalyzerFactory(Provider<LocationHistory> historyProvider,
      Provider<NameSource> nameProvider) {
    this.historyProvider = historyProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public HistoryAnalyzer get() {
    return new HistoryAnalyzer(historyProvider.get(), nameProvider.get());
  }

  public static HistoryAnalyzerFactory create(Provider<LocationHistory> historyProvider,
      Provider<NameSource> nameProvider) {
    return new HistoryAnalyzerFactory(historyProvider, nameProvider);
  }
}
