/*
 * Dagger factory that obtains a handler from HandlerModule.provideHandler, passing the
 * HandlerThread resolved from its provider at each get() call. A null result from the module is
 * rejected by Dagger's check.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory {
  private final HandlerModule module;

  private final Provider<HandlerThread> threadProvider;

  private HandlerFactory(HandlerModule module, Provider<HandlerThread> threadProvider) {
    this.module = module;
    this.threadProvider = threadProvider;
  }

  @Override
  public final Object get() {
    // The thread is resolved first and then handed to the module; each get() repeats both steps.
    return Preconditions.checkNotNullFromProvides(
        module.provideHandler(threadProvider.get()));
  }

  public static HandlerFactory create(HandlerModule module, Provider<HandlerThread> threadProvider) {
    return new HandlerFactory(module, threadProvider);
  }
}
