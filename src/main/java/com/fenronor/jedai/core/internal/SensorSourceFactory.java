/*
 * Dagger factory that builds a new SensorSource on each get(), passing it the SensorEventCallbacks
 * that the provider returns at that moment. create() returns a new factory on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorSourceFactory implements Factory {
  private final Provider<SensorEventCallbacks> callbacksProvider;

  private SensorSourceFactory(Provider<SensorEventCallbacks> callbacksProvider) {
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public final Object get() {
    return new SensorSource(callbacksProvider.get());
  }

  public static SensorSourceFactory create(Provider<SensorEventCallbacks> callbacksProvider) {
    return new SensorSourceFactory(callbacksProvider);
  }
}
