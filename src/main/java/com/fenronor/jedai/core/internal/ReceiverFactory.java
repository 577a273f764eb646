/*
 * Dagger factory that builds a new IntentRelay on each get(), wiring it to the
 * SensorEventCallbacks taken from the provider at that moment. create() returns a new factory on
 * every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiverFactory implements Factory {
  private final Provider<SensorEventCallbacks> callbacksProvider;

  private ReceiverFactory(Provider<SensorEventCallbacks> callbacksProvider) {
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public final Object get() {
    return new IntentRelay(callbacksProvider.get());
  }

  public static ReceiverFactory create(Provider<SensorEventCallbacks> callbacksProvider) {
    return new ReceiverFactory(callbacksProvider);
  }
}
