/*
 * Dagger factory that creates a new DetectionHolderK from the Dependencies provider on each get
 * call, and it keeps no instance itself.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesProviderFactoryJ implements Factory {
  private final Provider<Dependencies> provider;

  private DependenciesProviderFactoryJ(Provider<Dependencies> provider) {
    this.provider = provider;
  }

  public static DependenciesProviderFactoryJ create(Provider<Dependencies> provider) {
    return new DependenciesProviderFactoryJ(provider);
  }

  @Override
  public final Object get() {
    // The dependencies are resolved when get runs, not when the factory is created.
    return new DetectionHolderK(provider.get());
  }
}
