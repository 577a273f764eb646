/*
 * Dagger factory that builds a new JedAiTypes from a SettingsHolder, a CurrentVisit and a
 * coroutine HandlerDispatcher. Each of the three is pulled from its own provider only when get is
 * called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JedAiTypesFactory implements Factory {
  private final Provider<SettingsHolder> settingsProvider;

  private final Provider<CurrentVisit> visitProvider;

  private final Provider<HandlerDispatcher> dispatcherProvider;

  private JedAiTypesFactory(Provider<SettingsHolder> settingsProvider,
      Provider<CurrentVisit> visitProvider, Provider<HandlerDispatcher> dispatcherProvider) {
    this.settingsProvider = settingsProvider;
    this.visitProvider = visitProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    // Providers are called in constructor order: settings, then visit, then dispatcher. Each call
    // yields a distinct JedAiTypes, and any sharing comes only from how the three providers are
    // scoped.
    return new JedAiTypes(settingsProvider.get(), visitProvider.get(), dispatcherProvider.get());
  }

  public static JedAiTypesFactory create(Provider<SettingsHolder> settingsProvider,
      Provider<CurrentVisit> visitProvider, Provider<HandlerDispatcher> dispatcherProvider) {
    return new JedAiTypesFactory(settingsProvider, visitProvider, dispatcherProvider);
  }
}
