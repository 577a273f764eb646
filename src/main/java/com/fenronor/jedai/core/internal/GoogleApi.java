/*
 * Dagger factory that builds a new MeanShiftCalculator on every get(), resolving the
 * ClusteringAlgorithmModule_ProvideMeanShiftFactory provider each time. HttpRequestHeader rebinds
 * that calculator as the PageVisit StatsCalculator.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApi implements Factory {
  private final Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftFactoryProvider;

  private GoogleApi(Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftFactoryProvider) {
    this.meanShiftFactoryProvider = meanShiftFactoryProvider;
  }

  public static GoogleApi create(
      Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftFactoryProvider) {
    return new GoogleApi(meanShiftFactoryProvider);
  }

  @Override
  public final Object get() {
    return new MeanShiftCalculator(meanShiftFactoryProvider.get());
  }
}
