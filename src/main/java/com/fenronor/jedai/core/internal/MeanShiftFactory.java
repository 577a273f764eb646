/*
 * Dagger factory that delegates to ClusteringModule.provideMeanShift, passing it the
 * ClusteringAlgorithmModule resolved on each get(). Dagger's checkNotNullFromProvides throws
 * NullPointerException if the module returns null, rather than letting the null spread.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeanShiftFactory implements Factory {
  private final ClusteringModule module;

  private final Provider<ClusteringAlgorithmModule> moduleProvider;

  private MeanShiftFactory(ClusteringModule module,
      Provider<ClusteringAlgorithmModule> moduleProvider) {
    this.module = module;
    this.moduleProvider = moduleProvider;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(module.provideMeanShift(moduleProvider.get()));
  }

  public static MeanShiftFactory create(ClusteringModule module,
      Provider<ClusteringAlgorithmModule> moduleProvider) {
    return new MeanShiftFactory(module, moduleProvider);
  }
}
