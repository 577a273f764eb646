/*
 * Dagger factory whose get() builds a new ClusteringStatus from four inputs: system time, a
 * ClusteringAlgorithmModule_ProvideMeanShiftFactory instance, a RetryAlgorithm and a
 * ResultHandler. Each input is resolved at call time and passed straight to the constructor with
 * no null check. Every call therefore produces a new status object.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusMessageFactory implements Factory<ClusteringStatus> {
  private final Provider<SystemTime> systemTimeProvider;

  /**
   * The provider yields the generated factory object itself, not the value that factory would
   * build. ClusteringStatus receives that factory instance.
   */
  private final Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> algorithmProvider;

  private final Provider<RetryAlgorithm> retryAlgorithmProvider;

  private final Provider<ResultHandler> 
      clusteringEventManagerProvider;

  private StatusMessageFactory(Provider<SystemTime> systemTimeProvider,
      Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> algorithmProvider,
      Provider<RetryAlgorithm> retryAlgorithmProvider,
      Provider<ResultHandler> 
          clusteringEventManagerProvider) {
    this.systemTimeProvider = systemTimeProvider;
    this.algorithmProvider = algorithmProvider;
    this.retryAlgorithmProvider = retryAlgorithmProvider;
    this.clusteringEventManagerProvider = clusteringEventManagerProvider;
  }

  @Override
  public ClusteringStatus get() {
    return new ClusteringStatus(systemTimeProvider.get(), algorithmProvider.get(), retryAlgorithmProvider.get(), clusteringEventManagerProvider.get());
  }

  public static StatusMessageFactory create(Provider<SystemTime> systemTimeProvider,
      Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> algorithmProvider,
      Provider<RetryAlgorithm> retryAlgorithmProvider,
      Provider<ResultHandler> 
          clusteringEventManagerProvider) {
    return new StatusMessageFactory(systemTimeProvider, algorithmProvider, retryAlgorithmProvider, clusteringEventManagerProvider);
  }
}
