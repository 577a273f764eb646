/*
 * Dagger factory: each get pulls a HandlerThread from the provider, hands it to the module's
 * provideHandler and returns the result.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory {
  private final HandlerModule module;

  private final Provider<HandlerThread> provider;

  private HandlerFactory(HandlerModule module, Provider<HandlerThread> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static HandlerFactory create(HandlerModule module, Provider<HandlerThread> provider) {
    return new HandlerFactory(module, provider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException when provideHandler returns null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(module.provideHandler(provider.get()));
  }
}
