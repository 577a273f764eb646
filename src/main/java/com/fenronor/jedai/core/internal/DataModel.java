/*
 * Dagger factory that wraps the provided DataRestorer in a new ClusteringAlgorithmModule.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModel implements Factory {
  private final Provider<DataRestorer> restorerProvider;
  
  private DataModel(Provider<DataRestorer> restorerProvider) {
    this.restorerProvider = restorerProvider;
  }
  
  public static DataModel create(Provider<DataRestorer> restorerProvider) {
    return new DataModel(restorerProvider);
  }
  
  /**
   * The restorer provider is queried again on each call, and each call returns a new module
   * object.
   */
  @Override
  public final Object get() {
    return new ClusteringAlgorithmModule(restorerProvider
        .get());
  }
}
