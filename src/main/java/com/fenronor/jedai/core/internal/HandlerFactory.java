/*
 * Dagger factory that obtains a Handler from HandlerModule.provideHandler. It passes the current
 * PlaybackConfig plus lazy wrappers around the HandlerThread and Handler providers. The module
 * decides whether those wrappers are ever resolved, so the thread and the inner handler are
 * created only if it asks for them.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory<Handler> {
  private final HandlerModule module;
  private final Provider<PlaybackConfig> configProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<HandlerThread> handlerThreadProvider;

  private HandlerFactory(
      HandlerModule module,
      Provider<PlaybackConfig> configProvider,
      Provider<HandlerThread> handlerThreadProvider,
      Provider<Handler> handlerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.handlerProvider = handlerProvider;
    this.handlerThreadProvider = handlerThreadProvider;
  }

  @Override
  public Handler get() {
    // DoubleCheck.lazy memoizes the first value each wrapper returns. Fresh wrappers are built on
    // every get(), though, so that memoization lasts only within a single provideHandler call.
    Lazy<HandlerThread> lazyThread = DoubleCheck.lazy(handlerThreadProvider);
    Lazy<Handler> lazyHandler = DoubleCheck.lazy(handlerProvider);
    return Preconditions.checkNotNullFromProvides(
        module.provideHandler(configProvider.get(), lazyThread, lazyHandler));
  }

  public static HandlerFactory create(
      HandlerModule module,
      Provider<PlaybackConfig> configProvider,
      Provider<HandlerThread> handlerThreadProvider,
      Provider<Handler> handlerProvider) {
    // create() takes the thread provider before the handler provider; the constructor keeps that
    // order even though the fields are declared the other way round.
    return new HandlerFactory(module, configProvider, handlerThreadProvider, handlerProvider);
  }
}
