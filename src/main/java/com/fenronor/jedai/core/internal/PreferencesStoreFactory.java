/*
 * Dagger factory that constructs a new PreferenceStoreImpl on every get() call from four
 * providers: database access, a shared-preferences factory, a time source and a Context. Each
 * provider is queried once per call, so unscoped bindings give each store its own dependencies.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<PreferenceStoreImpl> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<ISharedPreferencesFactory> factoryProvider;

  private final Provider<SystemTime> timeProvider;

  private final Provider<Context> contextProvider;

  private PreferencesStoreFactory(Provider<DatabaseApi> databaseApiProvider,
      Provider<ISharedPreferencesFactory> factoryProvider, Provider<SystemTime> timeProvider,
      Provider<Context> contextProvider) {
    this.databaseApiProvider = databaseApiProvider;
    this.factoryProvider = factoryProvider;
    this.timeProvider = timeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final PreferenceStoreImpl get() {
    // The arguments follow the order of PreferenceStoreImpl's constructor. The factory provider is
    // typed as ISharedPreferencesFactory, so any implementation bound to that interface is
    // accepted here.
    return new PreferenceStoreImpl(databaseApiProvider.get(), factoryProvider.get(), timeProvider.get(), contextProvider.get());
  }

  public static PreferencesStoreFactory create(Provider<DatabaseApi> databaseApiProvider,
      Provider<ISharedPreferencesFactory> factoryProvider, Provider<SystemTime> timeProvider,
      Provider<Context> contextProvider) {
    return new PreferencesStoreFactory(databaseApiProvider, factoryProvider, timeProvider, contextProvider);
  }
}
