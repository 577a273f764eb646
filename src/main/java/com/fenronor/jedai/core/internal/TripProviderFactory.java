/*
 * Dagger factory that gets a TripProvider from CoreModule.provideTripProvider, built around a
 * TripAnalyzer taken from its provider on each get() call. The module picks the implementation,
 * and a null result makes checkNotNullFromProvides throw.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TripProviderFactory implements Factory<TripProvider> {
  private final CoreModule module;

  private final Provider<TripAnalyzer> analyzerProvider;

  private TripProviderFactory(CoreModule module, Provider<TripAnalyzer> analyzerProvider) {
    this.module = module;
    this.analyzerProvider = analyzerProvider;
  }

  @Override
  public final TripProvider get() {
    return Preconditions.checkNotNullFromProvides(module.provideTripProvider(analyzerProvider.get()));
  }

  public static TripProviderFactory create(CoreModule module,
      Provider<TripAnalyzer> analyzerProvider) {
    return new TripProviderFactory(module, analyzerProvider);
  }
}
