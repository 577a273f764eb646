/*
 * Dagger factory that creates a new DetectionHolderT from the Dependencies provider on each get
 * call, and it keeps no instance itself.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesProviderFactoryR implements Factory {
  private final Provider<Dependencies> provider;

  private DependenciesProviderFactoryR(Provider<Dependencies> provider) {
    this.provider = provider;
  }

  public static DependenciesProviderFactoryR create(Provider<Dependencies> provider) {
    return new DependenciesProviderFactoryR(provider);
  }

  @Override
  public final Object get() {
    // The dependencies are resolved when get runs, not when the factory is created.
    return new DetectionHolderT(provider.get());
  }
}
