/*
 * Builds a ReportManager for Dagger from six injected providers. Because the constructor is
 * private, create is the only way to obtain the factory, and it stores the providers without
 * calling them. Each get() call asks every provider for a value and passes the six values to a new
 * ReportManager. Nothing is cached here, so whether two managers share a dependency depends on how
 * that provider is scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorStateListFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ReportIDCreator> reportIdCreatorProvider;

  private final Provider<LocationSettingsResult> locationSettingsResultProvider;

  private final Provider<ReportCallbacks> callbacksProvider;

  private final Provider<ResultExecutor<ReportResult>> executorProvider;

  private final Provider<ResultHandler> resultProvider;

  private ColorStateListFactory(
      Provider<Context> contextProvider,
      Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<LocationSettingsResult> locationSettingsResultProvider,
      Provider<ReportCallbacks> callbacksProvider,
      Provider<ResultExecutor<ReportResult>> executorProvider,
      Provider<ResultHandler> resultProvider) {
    this.contextProvider = contextProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.locationSettingsResultProvider = locationSettingsResultProvider;
    this.callbacksProvider = callbacksProvider;
    this.executorProvider = executorProvider;
    this.resultProvider = resultProvider;
  }

  @Override
  public final Object get() {
    // Java evaluates arguments left to right, so the context provider is queried first and the
    // result handler last. A provider that throws stops construction before the later providers
    // run.
    return new ReportManager(contextProvider.get(), reportIdCreatorProvider.get(), locationSettingsResultProvider.get(), callbacksProvider.get(), executorProvider.get(), resultProvider.get());
  }

  public static ColorStateListFactory create(
      Provider<Context> contextProvider,
      Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<LocationSettingsResult> locationSettingsResultProvider,
      Provider<ReportCallbacks> callbacksProvider,
      Provider<ResultExecutor<ReportResult>> executorProvider,
      Provider<ResultHandler> resultProvider) {
    return new ColorStateListFactory(contextProvider, reportIdCreatorProvider, locationSettingsResultProvider, callbacksProvider, executorProvider, resultProvider);
  }
}
