/*
 * Dagger factory for the StatsMetricProperty binding. It holds the HttpRequestHeader module and a
 * FenronorNetworkCallFactory provider, both supplied once through create().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The module returns the FenronorNetworkCallFactory unchanged, bound as StatsMetricProperty; get()
 * yields whatever instance the provider supplies.
 */
public final class IRequestHeaderProvider implements Factory {
  private final HttpRequestHeader module;

  private final Provider<FenronorNetworkCallFactory> factoryProvider;

  private IRequestHeaderProvider(HttpRequestHeader module,
      Provider<FenronorNetworkCallFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  public static IRequestHeaderProvider create(HttpRequestHeader module,
      Provider<FenronorNetworkCallFactory> factoryProvider) {
    return new IRequestHeaderProvider(module, factoryProvider);
  }

  @Override
  public final Object get() {
    // The provider runs on every call and its instance is passed through the module. A null from
    // the module becomes a NullPointerException here, and no result is kept for later calls.
    return Preconditions.checkNotNullFromProvides(module.provideStatsMetricProperty(factoryProvider.get()));
  }
}
