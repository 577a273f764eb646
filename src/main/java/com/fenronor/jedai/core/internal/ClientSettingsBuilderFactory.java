/*
 * Builds a new ClientSettingsBuilder on every get call from a Context, a
 * SharedPreferencesFactoryImpl and a ClientSettingsTag, each taken from its provider at that
 * moment. The factory stores only the three providers and caches no builder between calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientSettingsBuilderFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesFactoryImpl> prefsFactoryProvider;

  private final Provider<ClientSettingsTag> tagProvider;

  private ClientSettingsBuilderFactory(
      Provider<Context> contextProvider,
      Provider<SharedPreferencesFactoryImpl> prefsFactoryProvider,
      Provider<ClientSettingsTag> tagProvider) {
    this.contextProvider = contextProvider;
    this.prefsFactoryProvider = prefsFactoryProvider;
    this.tagProvider = tagProvider;
  }

  public static ClientSettingsBuilderFactory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferencesFactoryImpl> prefsFactoryProvider,
      Provider<ClientSettingsTag> tagProvider) {
    // The constructor is private, so create is the only way to obtain this factory.
    return new ClientSettingsBuilderFactory(contextProvider, prefsFactoryProvider, tagProvider);
  }

  @Override
  public final Object get() {
    // Each provider is asked again on every call, so whether the builders share a context, prefs
    // factory or tag depends on how those providers are scoped.
    return new ClientSettingsBuilder(contextProvider.get(),
        prefsFactoryProvider.get(),
        tagProvider.get());
  }
}
