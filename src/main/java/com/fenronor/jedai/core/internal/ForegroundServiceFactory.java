/*
 * Dagger factory that produces a ForegroundService from seven collaborators: an Android Context, a
 * SettingsResult, a ReportIDCreator, a ResultCode, an ExtendedMetric, a ForegroundStarter and a
 * DatabaseMover. Each one is held only as a Provider, so building the factory resolves nothing.
 * Every get call asks each provider once and passes the results in order to the ForegroundService
 * constructor. Whether collaborators are shared or fresh between calls depends on how each
 * provider was scoped, not on this class.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundServiceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsResult> settingsResultProvider;

  private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdProvider;

  private final Provider<ResultCode> resultCodeProvider;

  private final Provider<ExtendedMetric> metricProvider;

  private final Provider<ForegroundStarter> starterProvider;

  private final Provider<DatabaseMover> moverProvider;

  private ForegroundServiceFactory(
      Provider<Context> contextProvider, 
      Provider<SettingsResult> settingsResultProvider, 
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdProvider, 
      Provider<ResultCode> resultCodeProvider, 
      Provider<ExtendedMetric> metricProvider, 
      Provider<ForegroundStarter> starterProvider, 
      Provider<DatabaseMover> moverProvider) {  
    this.contextProvider = contextProvider;
    this.settingsResultProvider = settingsResultProvider;
    this.reportIdProvider = reportIdProvider;
    this.resultCodeProvider = resultCodeProvider;
    this.metricProvider = metricProvider;
    this.starterProvider = starterProvider;
    this.moverProvider = moverProvider;
  }

  @Override
  public final Object get() {  
    // Providers are queried left to right, so any work done while resolving one dependency happens
    // before the next is requested.
    return new ForegroundService(
        contextProvider.get(), 
        settingsResultProvider.get(), 
        reportIdProvider.get(), 
        resultCodeProvider.get(), 
        metricProvider.get(), 
        starterProvider.get(), 
        moverProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to build the factory; it
   * stores the providers without calling any of them.
   */
  public static ForegroundServiceFactory create(
      Provider<Context> contextProvider, 
      Provider<SettingsResult> settingsResultProvider, 
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdProvider, 
      Provider<ResultCode> resultCodeProvider, 
      Provider<ExtendedMetric> metricProvider, 
      Provider<ForegroundStarter> starterProvider, 
      Provider<DatabaseMover> moverProvider) {  
    return new ForegroundServiceFactory(contextProvider, settingsResultProvider, reportIdProvider, resultCodeProvider, metricProvider, starterProvider, moverProvider);
  }
}
