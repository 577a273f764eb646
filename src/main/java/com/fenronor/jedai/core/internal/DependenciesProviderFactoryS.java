/*
 * Dagger factory that creates a new DetectionHolderU from the Dependencies provider on each get
 * call, and it keeps no instance itself.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesProviderFactoryS implements Factory {
  private final Provider<Dependencies> provider;

  private DependenciesProviderFactoryS(Provider<Dependencies> provider) {
    this.provider = provider;
  }

  public static DependenciesProviderFactoryS create(Provider<Dependencies> provider) {
    return new DependenciesProviderFactoryS(provider);
  }

  @Override
  public final Object get() {
    // The dependencies are resolved when get runs, not when the factory is created.
    return new DetectionHolderU(provider.get());
  }
}
