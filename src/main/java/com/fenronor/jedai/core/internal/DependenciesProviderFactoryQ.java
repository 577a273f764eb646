/*
 * Dagger factory that creates a new DetectionHolderN from the Dependencies provider on each get
 * call, and the factory keeps no instance of its own.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesProviderFactoryQ implements Factory {
  private final Provider<Dependencies> dependenciesProvider;

  private DependenciesProviderFactoryQ(Provider<Dependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  public static DependenciesProviderFactoryQ create(Provider<Dependencies> dependenciesProvider) {
    return new DependenciesProviderFactoryQ(dependenciesProvider);
  }

  @Override
  public final Object get() {
    // The dependencies are resolved when get runs, not when the factory is created, so each call
    // may see a different object.
    return new DetectionHolderN(dependenciesProvider.get());
  }
}
