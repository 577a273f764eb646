/*
 * Dagger factory that builds a new ReportIdManager on each get() from six injected providers. It
 * pulls every dependency at the moment of the call rather than at construction. create() returns a
 * new factory on every call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnregisterEventListenerFactory implements Factory {
  /**
   * Providers are stored unresolved and nothing is fetched until get() runs, so each provider's
   * own scoping decides whether managers share a dependency.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ReportSettings> settingsProvider;

  private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider;

  private final Provider<ReportWriter> writeProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;

  private final Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider;

  private UnregisterEventListenerFactory(Provider<Context> contextProvider,
      Provider<ReportSettings> settingsProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider,
      Provider<ReportWriter> writeProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.creatorProvider = creatorProvider;
    this.writeProvider = writeProvider;
    this.timeProvider = timeProvider;
    this.preferencesFactoryProvider = preferencesFactoryProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match the ReportIdManager constructor: context, settings, ID creator,
    // writer, time, then the preferences factory. Each get() call asks every provider again.
    return new ReportIdManager(contextProvider.get(), settingsProvider.get(), creatorProvider.get(), writeProvider.get(), timeProvider.get(), preferencesFactoryProvider.get());
  }

  public static UnregisterEventListenerFactory create(Provider<Context> contextProvider,
      Provider<ReportSettings> settingsProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> creatorProvider,
      Provider<ReportWriter> writeProvider, Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<SharedPreferencesFactoryImpl> preferencesFactoryProvider) {
    return new UnregisterEventListenerFactory(contextProvider, settingsProvider, creatorProvider, writeProvider, timeProvider, preferencesFactoryProvider);
  }
}
