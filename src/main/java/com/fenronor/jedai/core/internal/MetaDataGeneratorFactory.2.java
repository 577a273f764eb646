/*
 * Dagger factory whose get builds a JedAIApiInternal, not a type named after metadata generation,
 * from a ClusteringAlgorithm and a DatabaseApi. Both are fetched from their providers at call
 * time. RemoteConfigFactory takes the same two inputs but yields a different type, so the two
 * factories are not interchangeable.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaDataGeneratorFactory implements Factory {
  private final Provider<ClusteringAlgorithm> algorithmProvider;

  private final Provider<DatabaseApi> databaseProvider;

  private MetaDataGeneratorFactory(
      Provider<ClusteringAlgorithm> algorithmProvider, 
      Provider<DatabaseApi> databaseProvider) {  
    this.algorithmProvider = algorithmProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public final Object get() {  
    return new JedAIApiInternal(
        algorithmProvider.get(), 
        databaseProvider.get());
  }

  public static MetaDataGeneratorFactory create(
      Provider<ClusteringAlgorithm> algorithmProvider, 
      Provider<DatabaseApi> databaseProvider) {  
    return new MetaDataGeneratorFactory(algorithmProvider, databaseProvider);
  }
}
