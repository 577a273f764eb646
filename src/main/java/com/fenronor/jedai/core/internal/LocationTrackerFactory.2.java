/*
 * Dagger factory that assembles a LocationTracker from six injected dependencies: a main Handler,
 * a background Handler, a LocationSettingsRequest$Builder, a LocationRequest, an UpdateCounter and
 * a PlaybackConfig. Each get call pulls every dependency from its provider and constructs a new
 * tracker. The static create method is the only entry point, since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationTrackerFactory implements Factory {
  // Both Handler providers have the same type, so only their position tells them apart. Swapping
  // them in create or in the constructor would still compile.
  private final Provider<Handler> handlerProvider;

  private final Provider<Handler> backgroundHandlerProvider;

  private final Provider<LocationSettingsRequest$Builder> builderProvider;

  private final Provider<LocationRequest> requestProvider;

  private final Provider<UpdateCounter> updateCounterProvider;

  private final Provider<PlaybackConfig> configProvider;

  private LocationTrackerFactory(Provider<Handler> handlerProvider,
      Provider<Handler> backgroundHandlerProvider,
      Provider<LocationSettingsRequest$Builder> builderProvider,
      Provider<LocationRequest> requestProvider, Provider<UpdateCounter> updateCounterProvider,
      Provider<PlaybackConfig> configProvider) {
    this.handlerProvider = handlerProvider;
    this.backgroundHandlerProvider = backgroundHandlerProvider;
    this.builderProvider = builderProvider;
    this.requestProvider = requestProvider;
    this.updateCounterProvider = updateCounterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match the LocationTracker constructor exactly; the two Handlers, which
    // come first, are the easiest pair to mix up.
    return new LocationTracker(handlerProvider.get(), backgroundHandlerProvider.get(), builderProvider.get(), requestProvider.get(), updateCounterProvider.get(), configProvider.get());
  }

  public static LocationTrackerFactory create(Provider<Handler> handlerProvider,
      Provider<Handler> backgroundHandlerProvider,
      Provider<LocationSettingsRequest$Builder> builderProvider,
      Provider<LocationRequest> requestProvider, Provider<UpdateCounter> updateCounterProvider,
      Provider<PlaybackConfig> configProvider) {
    return new LocationTrackerFactory(handlerProvider, backgroundHandlerProvider, builderProvider, requestProvider, updateCounterProvider, configProvider);
  }
}
