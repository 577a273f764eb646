/*
 * Dagger factory that asks CoreModule for a PlaybackSet, passing an eagerly resolved
 * PlaybackConfig together with lazy handles to a StackTraceRecorder and a
 * LocationAvailabilityTracker.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaybackSetFactory implements Factory<PlaybackSet> {
  private final CoreModule module;

  private final Provider<PlaybackConfig> configProvider;

  private final Provider<StackTraceRecorder> stackTraceProvider;

  private final Provider<LocationAvailabilityTracker> availabilityProvider;

  private PlaybackSetFactory(CoreModule module, Provider<PlaybackConfig> configProvider,
      Provider<StackTraceRecorder> stackTraceProvider,
      Provider<LocationAvailabilityTracker> availabilityProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stackTraceProvider = stackTraceProvider;
    this.availabilityProvider = availabilityProvider;
  }

  @Override
  public PlaybackSet get() {
    // DoubleCheck.lazy wraps each provider so it is resolved only when the module first calls
    // get() on the Lazy, and then cached inside that Lazy. The recorder and tracker are therefore
    // not built unless used. A new pair of Lazy wrappers is made for every call, and a null
    // PlaybackSet throws.
    return Preconditions.checkNotNullFromProvides(module.providePlaybackSet(configProvider.get(), DoubleCheck.lazy(stackTraceProvider), DoubleCheck.lazy(availabilityProvider)));
  }

  public static PlaybackSetFactory create(CoreModule module,
      Provider<PlaybackConfig> configProvider, Provider<StackTraceRecorder> stackTraceProvider,
      Provider<LocationAvailabilityTracker> availabilityProvider) {
    return new PlaybackSetFactory(module, configProvider, stackTraceProvider, availabilityProvider);
  }
}
