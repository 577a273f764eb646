package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigFactory implements Factory {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<DatabaseApi> databaseProvider;

  private RemoteConfigFactory(
      Provider<ClusteringAlgorithm> algorithmProvider, 
      Provider<DatabaseApi> databaseProvider) {  
    this.algorithmProvider = algorithmProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public final Object get() {  
    return new RemoteConfig(
        algorithmProvider.get(), 
        databaseProvider.get());
  }

  public static RemoteConfigFactory create(
      Provider<ClusteringAlgorithm> algorithmProvider, 
      Provider<DatabaseApi> databaseProvider) {  
    return new RemoteConfigFactory(algorithmProvider, databaseProvider);
  }
}
