/*
 * Dagger factory that builds a new JedAIApiComponent on every get call. It passes the
 * SensorEventCallbacks its provider returns at that moment; the factory itself never caches the
 * callbacks.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIApiComponentFactory implements Factory {
  private final Provider<SensorEventCallbacks> callbacksProvider;

  private JedAIApiComponentFactory(
      Provider<SensorEventCallbacks> callbacksProvider) {  
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public final Object get() {  
    return new JedAIApiComponent(
        callbacksProvider.get());
  }

  public static JedAIApiComponentFactory create(
      Provider<SensorEventCallbacks> callbacksProvider) {  
    return new JedAIApiComponentFactory(callbacksProvider);
  }
}
