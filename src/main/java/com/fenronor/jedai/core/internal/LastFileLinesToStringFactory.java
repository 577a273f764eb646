/*
 * Dagger factory that constructs a FileLogReader directly from a FileUtils, a Cluster and a
 * kotlinx HandlerDispatcher. All three stay behind providers until get() runs, so each reader gets
 * whatever instances those providers hand out at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

public final class LastFileLinesToStringFactory implements Factory<FileLogReader> {
  private final Provider<FileUtils> utilsProvider;

  private final Provider<Cluster> clusterProvider;

  private final Provider<HandlerDispatcher> dispatcherProvider;

  private LastFileLinesToStringFactory(Provider<FileUtils> utilsProvider,
      Provider<Cluster> clusterProvider, Provider<HandlerDispatcher> dispatcherProvider) {
    this.utilsProvider = utilsProvider;
    this.clusterProvider = clusterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FileLogReader get() {
    // Providers are resolved in constructor order: utilities, cluster, then dispatcher. No null
    // check is applied to the result.
    return new FileLogReader(utilsProvider.get(), clusterProvider.get(), dispatcherProvider.get());
  }

  public static LastFileLinesToStringFactory create(Provider<FileUtils> utilsProvider,
      Provider<Cluster> clusterProvider, Provider<HandlerDispatcher> dispatcherProvider) {
    return new LastFileLinesToStringFactory(utilsProvider, clusterProvider, dispatcherProvider);
  }
}
