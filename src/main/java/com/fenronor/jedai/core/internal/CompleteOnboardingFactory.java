/*
 * Factory whose get() builds a new SensorEventProcessor from the SensorEventCallbacks its stored
 * provider supplies at call time. create() is the only way to obtain an instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteOnboardingFactory implements Factory {
  private final Provider<SensorEventCallbacks> dependenciesProvider;

  private CompleteOnboardingFactory(Provider<SensorEventCallbacks> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  public static CompleteOnboardingFactory create(Provider<SensorEventCallbacks> dependenciesProvider) {
    return new CompleteOnboardingFactory(dependenciesProvider);
  }

  @Override
  public final Object get() {
    return new SensorEventProcessor(dependenciesProvider.get());
  }
}
