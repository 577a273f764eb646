/*
 * Dagger factory that delegates to the HandlerProvider module's provideHandler, passing it a
 * HandlerThread from the provider on each get() call.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HandlerFactory implements Factory {
  private final HandlerProvider module;

  private final Provider<HandlerThread> threadProvider;

  private HandlerFactory(HandlerProvider module, Provider<HandlerThread> threadProvider) {
    this.module = module;
    this.threadProvider = threadProvider;
  }

  @Override
  public final Object get() {
    // Throws NullPointerException if the module method returns null, so a null never reaches
    // dependents.
    return Preconditions.checkNotNullFromProvides(module.provideHandler(threadProvider.get()));
  }

  public static HandlerFactory create(HandlerProvider module,
      Provider<HandlerThread> threadProvider) {
    return new HandlerFactory(module, threadProvider);
  }
}
