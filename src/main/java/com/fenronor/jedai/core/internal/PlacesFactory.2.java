/*
 * Dagger factory that constructs a new Places on each get() call. It draws on three providers: the
 * Android Context, the shared-preference wrapper factory and SystemTime.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacesFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<DefaultSharedPreferenceWrapperFactory> prefsProvider;

  private final Provider<SystemTime> systemTimeProvider;

  private PlacesFactory(
      Provider<Context> contextProvider,
      Provider<DefaultSharedPreferenceWrapperFactory> prefsProvider,
      Provider<SystemTime> systemTimeProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.systemTimeProvider = systemTimeProvider;
  }

  @Override
  public final Object get() {
    // All three providers are resolved on every call. The arguments are passed in the
    // constructor's order: context, preferences, then time source.
    return new Places(
        contextProvider.get(), prefsProvider.get(), systemTimeProvider.get());
  }

  public static PlacesFactory create(
      Provider<Context> contextProvider,
      Provider<DefaultSharedPreferenceWrapperFactory> prefsProvider,
      Provider<SystemTime> systemTimeProvider) {
    return new PlacesFactory(contextProvider, prefsProvider, systemTimeProvider);
  }
}
