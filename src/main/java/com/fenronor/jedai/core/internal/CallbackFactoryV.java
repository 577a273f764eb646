/*
 * Dagger factory that builds a new CallbackHolderO from the current Dependencies on every get
 * call; it stores only the provider, so the dependencies are resolved at call time and the factory
 * itself caches nothing.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallbackFactoryV implements Factory {
  private final Provider<Dependencies> dependenciesProvider;

  private CallbackFactoryV(Provider<Dependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  public static CallbackFactoryV create(Provider<Dependencies> dependenciesProvider) {
    return new CallbackFactoryV(dependenciesProvider);
  }

  @Override
  public final Object get() {
    return new CallbackHolderO(dependenciesProvider.get());
  }
}
