/*
 * Produces a PreferencesHolder from the Android Context and a SharedPreferencesFactoryImpl, both
 * resolved from providers whenever get is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsApiFactory implements Factory<PreferencesHolder> {
  private final Provider<Context> contextProvider;

  /**
   * The provider is typed to the concrete SharedPreferencesFactoryImpl rather than an interface,
   * so the binding must supply that class.
   */
  private final Provider<SharedPreferencesFactoryImpl> sharedPreferencesFactoryProvider;

  private SettingsApiFactory(Provider<Context> contextProvider,
      Provider<SharedPreferencesFactoryImpl> sharedPreferencesFactoryProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
  }

  @Override
  public PreferencesHolder get() {
    // A new holder is built on each call; whether holders share preferences depends on the Context
    // and factory passed in.
    return new PreferencesHolder(contextProvider.get(), sharedPreferencesFactoryProvider.get());
  }

  public static SettingsApiFactory create(Provider<Context> contextProvider,
      Provider<SharedPreferencesFactoryImpl> sharedPreferencesFactoryProvider) {
    return new SettingsApiFactory(contextProvider, sharedPreferencesFactoryProvider);
  }
}
