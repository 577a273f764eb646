/*
 * Assembles a Copier from four providers: a QValueProvider, the SDK's SystemTime, Android
 * SharedPreferences and a SettingsStore. Each get call builds a new Copier and reads every
 * provider again. Any sharing of instances therefore depends on how those providers are scoped
 * where they are bound. The factory itself is obtained through the static create method.
 */
package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopierFactory implements Factory {
  private final Provider<QValueProvider> qvalueProvider;
  
  private final Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;
  
  private final Provider<SettingsStore> settingsProvider;
  
  private CopierFactory(Provider<QValueProvider> qvalueProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SettingsStore> settingsProvider) {
    this.qvalueProvider = qvalueProvider;
    this.timeProvider = timeProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }
  
  @Override
  public Object get() {
    // Providers are queried in constructor order, so a provider with side effects runs before the
    // ones listed after it.
    return new Copier( qvalueProvider.get(), timeProvider.get(), preferencesProvider.get(), settingsProvider.get());
  }
  
  public static CopierFactory create(Provider<QValueProvider> qvalueProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> timeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SettingsStore> settingsProvider) {
    return new CopierFactory(qvalueProvider, timeProvider, preferencesProvider, settingsProvider);
  }
}
