/*
 * Dagger factory that builds TripAnalyzer instances through the constructor, combining a
 * clustering algorithm, a time source, a TripDataSource and the location history. It keeps the
 * four providers and resolves all of them on each get() call, so each analyzer receives whatever
 * those providers currently hand out.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripAnalyzerFactory implements Factory<TripAnalyzer> {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<TripDataSource> dataSourceProvider;

  private final Provider<LocationHistory> historyProvider;

  private TripAnalyzerFactory(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<SystemTime> timeProvider, Provider<TripDataSource> dataSourceProvider,
      Provider<LocationHistory> historyProvider) {
    this.algorithmProvider = algorithmProvider;
    this.timeProvider = timeProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.historyProvider = historyProvider;
  }

  @Override
  public final TripAnalyzer get() {
    // Unlike the module-based factories in this package, no null check runs here, because a
    // constructor call cannot return null. The arguments must keep the order of TripAnalyzer's
    // constructor.
    return new TripAnalyzer(algorithmProvider.get(), timeProvider.get(), dataSourceProvider.get(), historyProvider.get());
  }

  public static TripAnalyzerFactory create(Provider<ClusteringAlgorithm> algorithmProvider,
      Provider<SystemTime> timeProvider, Provider<TripDataSource> dataSourceProvider,
      Provider<LocationHistory> historyProvider) {
    return new TripAnalyzerFactory(algorithmProvider, timeProvider, dataSourceProvider, historyProvider);
  }
}
