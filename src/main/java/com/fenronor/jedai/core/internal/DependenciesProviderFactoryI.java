/*
 * Dagger factory that creates a new DetectionHolderL from the Dependencies provider on each get
 * call, and it keeps no instance itself.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependenciesProviderFactoryI implements Factory {
  private final Provider<Dependencies> provider;

  private DependenciesProviderFactoryI(Provider<Dependencies> provider) {
    this.provider = provider;
  }

  public static DependenciesProviderFactoryI create(Provider<Dependencies> provider) {
    return new DependenciesProviderFactoryI(provider);
  }

  @Override
  public final Object get() {
    // The dependencies are resolved when get runs, not when the factory is created.
    return new DetectionHolderL(provider.get());
  }
}
