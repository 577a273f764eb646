/*
 * Dagger factory that builds a new Resolution around the SensorEventCallbacks from its provider on
 * every get() call; the private constructor leaves create() as the only entry point.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResolutionFactory
  implements Factory
{
  private final Provider<SensorEventCallbacks> callbacksProvider;

  private ResolutionFactory(Provider<SensorEventCallbacks> provider)
  {
    this.callbacksProvider = provider;
  }

  public static ResolutionFactory create(Provider<SensorEventCallbacks> provider)
  {
    return new ResolutionFactory(provider);
  }

  public final Object get()
  {
    return new Resolution((SensorEventCallbacks)this.callbacksProvider
      .get());
  }
}
