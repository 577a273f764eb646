/*
 * Supplies a LocationHistoryStore by handing the EntryList from its provider to
 * ReportHeaders.provideLocationHistory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StreamReportFactory implements Factory<LocationHistoryStore> {
  /**
   * ReportHeaders is held directly, not through a provider, since get calls its
   * provideLocationHistory method.
   */
  private final ReportHeaders headers;

  private final Provider<EntryList> entryListProvider;

  private StreamReportFactory(ReportHeaders headers, Provider<EntryList> entryListProvider) {
    this.headers = headers;
    this.entryListProvider = entryListProvider;
  }

  @Override
  public LocationHistoryStore get() {
    // checkNotNullFromProvides rejects a null result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(headers.provideLocationHistory(entryListProvider.get()));
  }

  public static StreamReportFactory create(ReportHeaders headers,
      Provider<EntryList> entryListProvider) {
    return new StreamReportFactory(headers, entryListProvider);
  }
}
