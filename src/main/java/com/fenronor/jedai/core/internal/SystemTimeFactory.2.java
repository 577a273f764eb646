/*
 * Obtains SystemTime from ConfigModule.provideSystemTime. The PlaybackConfig is passed eagerly,
 * while the SyncIntervalProvider and the LocationRequest are passed as dagger Lazy wrappers, so
 * the module can decide whether and when to build them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemTimeFactory implements Factory {
  private final ConfigModule configModule;

  private final Provider<PlaybackConfig> configProvider;

  private final Provider<SyncIntervalProvider> syncIntervalProvider;

  private final Provider<LocationRequest> requestProvider;

  private SystemTimeFactory(ConfigModule configModule, Provider<PlaybackConfig> configProvider,
      Provider<SyncIntervalProvider> syncIntervalProvider,
      Provider<LocationRequest> requestProvider) {
    this.configModule = configModule;
    this.configProvider = configProvider;
    this.syncIntervalProvider = syncIntervalProvider;
    this.requestProvider = requestProvider;
  }

  @Override
  public final Object get() {
    // DoubleCheck.lazy defers each provider until the module first calls get on it, then keeps
    // returning that first value; if the module never calls get, that provider is never queried.
    // New wrappers are made on every get here, so the memoised value does not carry over between
    // calls.
    return Preconditions.checkNotNullFromProvides(configModule.provideSystemTime(configProvider.get(), DoubleCheck.lazy(syncIntervalProvider), DoubleCheck.lazy(requestProvider)));
  }

  public static SystemTimeFactory create(ConfigModule configModule,
      Provider<PlaybackConfig> configProvider, Provider<SyncIntervalProvider> syncIntervalProvider,
      Provider<LocationRequest> requestProvider) {
    return new SystemTimeFactory(configModule, configProvider, syncIntervalProvider, requestProvider);
  }
}
