/*
 * Obtains the shared-preferences object by passing a SharedPreferencesFactoryImpl and an Android
 * Context to ConfigModule.providePrefs. The factory implementation is resolved before the Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPrefsFactory implements Factory {
  private final ConfigModule configModule;

  private final Provider<SharedPreferencesFactoryImpl> factoryProvider;

  private final Provider<Context> contextProvider;

  private SharedPrefsFactory(ConfigModule configModule,
      Provider<SharedPreferencesFactoryImpl> factoryProvider, Provider<Context> contextProvider) {
    this.configModule = configModule;
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Both providers are queried and the module is called on every get; a null from providePrefs
    // is turned into a NullPointerException here, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(configModule.providePrefs(factoryProvider.get(), contextProvider.get()));
  }

  public static SharedPrefsFactory create(ConfigModule configModule,
      Provider<SharedPreferencesFactoryImpl> factoryProvider, Provider<Context> contextProvider) {
    return new SharedPrefsFactory(configModule, factoryProvider, contextProvider);
  }
}
