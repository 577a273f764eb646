/*
 * Dagger factory for the ReportIDCreator binding. It calls ServicesModule.provideReportIdCreator
 * with a Context and an ISharedPreferencesFactory, both resolved from their providers each time
 * get runs. The result is passed through checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportIdCreatorFactory implements Factory {
  private final ServicesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ISharedPreferencesFactory> factoryProvider;

  private ReportIdCreatorFactory(ServicesModule module, Provider<Context> contextProvider,
      Provider<ISharedPreferencesFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public final Object get() {
    // The module method constructs a new ReportIDCreator each time it is called. Any
    // single-instance behaviour from its Singleton annotation must come from whatever wraps this
    // factory.
    return Preconditions.checkNotNullFromProvides(module.provideReportIdCreator(contextProvider.get(), factoryProvider.get()));
  }

  public static ReportIdCreatorFactory create(ServicesModule module,
      Provider<Context> contextProvider, Provider<ISharedPreferencesFactory> factoryProvider) {
    return new ReportIdCreatorFactory(module, contextProvider, factoryProvider);
  }
}
