/*
 * Dagger factory that creates a new DetectionHolderP from the Dependencies provider on each get
 * call, and the factory keeps no instance of its own.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesProviderFactoryM implements Factory {
  private final Provider<Dependencies> dependenciesProvider;

  private DependenciesProviderFactoryM(Provider<Dependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  public static DependenciesProviderFactoryM create(Provider<Dependencies> dependenciesProvider) {
    return new DependenciesProviderFactoryM(dependenciesProvider);
  }

  @Override
  public final Object get() {
    // The dependencies are resolved when get runs, not when the factory is created, so each call
    // may see a different object.
    return new DetectionHolderP(dependenciesProvider.get());
  }
}
