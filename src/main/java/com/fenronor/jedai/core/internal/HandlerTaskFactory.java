/*
 * Dagger factory that builds a new HandlerTask on each get() call from four providers: a
 * ScanScheduler, a ScanDetectionHolder, a MinSampleMerger and an android.os.Handler, passed in
 * that order.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerTaskFactory implements Factory<HandlerTask> {
  private final Provider<ScanScheduler> scannerProvider;

  /**
   * Holds the Provider<ScanDetectionHolder>; its value is the second HandlerTask constructor
   * argument.
   */
  private final Provider<ScanDetectionHolder> pdfParserProvider;

  private final Provider<MinSampleMerger> interpolatorProvider;

  private final Provider<Handler> mainHandlerProvider;

  private HandlerTaskFactory(Provider<ScanScheduler> scannerProvider,
      Provider<ScanDetectionHolder> pdfParserProvider,
      Provider<MinSampleMerger> interpolatorProvider,
      Provider<Handler> mainHandlerProvider) {
    this.scannerProvider = scannerProvider;
    this.pdfParserProvider = pdfParserProvider;
    this.interpolatorProvider = interpolatorProvider;
    this.mainHandlerProvider = mainHandlerProvider;
  }

  /**
   * Every call resolves all four providers afresh and passes their values positionally to the
   * HandlerTask constructor, so this argument order must match that constructor.
   */
  @Override
  public final HandlerTask get() {
    return new HandlerTask(scannerProvider.get(), pdfParserProvider.get(), interpolatorProvider.get(), mainHandlerProvider.get());
  }

  public static HandlerTaskFactory create(Provider<ScanScheduler> scannerProvider,
      Provider<ScanDetectionHolder> pdfParserProvider,
      Provider<MinSampleMerger> interpolatorProvider,
      Provider<Handler> mainHandlerProvider) {
    return new HandlerTaskFactory(scannerProvider, pdfParserProvider, interpolatorProvider, mainHandlerProvider);
  }
}
