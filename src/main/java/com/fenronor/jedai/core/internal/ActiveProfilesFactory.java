/*
 * Builds a new JedAICapabilities on each get call, asking its Dependencies provider again every
 * time, so this class caches nothing. Instances come only from the static create method, because
 * the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveProfilesFactory implements Factory {
  private final Provider<Dependencies> dependenciesProvider;
  
  private ActiveProfilesFactory(Provider<Dependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }
  
  @Override
  public Object get() {
    return new JedAICapabilities( dependenciesProvider.get());
  }
  
  public static ActiveProfilesFactory create(Provider<Dependencies> dependenciesProvider) {
    return new ActiveProfilesFactory(dependenciesProvider);
  }
}
