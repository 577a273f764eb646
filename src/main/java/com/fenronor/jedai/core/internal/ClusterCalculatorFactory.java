/*
 * Dagger factory that builds a new HomeOfficeClusterCalculator on every get call. It asks the
 * DatabaseApi provider at that moment, not when the factory is created, and the private
 * constructor leaves create as the only way to obtain one.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterCalculatorFactory implements Factory {
  private final Provider<DatabaseApi> databaseProvider;

  private ClusterCalculatorFactory(
      Provider<DatabaseApi> databaseProvider) {  
    this.databaseProvider = databaseProvider;
  }

  @Override
  public final Object get() {  
    // Each call returns a distinct calculator; any sharing must come from a scoped binding around
    // this factory.
    return new HomeOfficeClusterCalculator(
        databaseProvider.get());
  }

  public static ClusterCalculatorFactory create(
      Provider<DatabaseApi> databaseProvider) {  
    return new ClusterCalculatorFactory(databaseProvider);
  }
}
