package com.fenronor.jedai.jema.internal;

import android.content.Context;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds the four providers the inventory's constructor needs. They are resolved only when get()
 * runs.
 */
public final class ReportClientFactory
    implements Factory<JemaCampaignScheduledReportsInventory> {
  public final Provider<Context> contextProvider;

  public final Provider<JedAIApiInternal> apiInternalProvider;

  public final Provider<JemaUrlFactory> urlFactoryProvider;

  public final Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider;

  public ReportClientFactory(
      Provider<Context> contextProvider,
      Provider<JedAIApiInternal> apiInternalProvider,
      Provider<JemaUrlFactory> urlFactoryProvider,
      Provider<ISharedPreferencesFactory> sharedPreferencesFactoryProvider) {
    this.contextProvider = contextProvider;
    this.apiInternalProvider = apiInternalProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.sharedPreferencesFactoryProvider = sharedPreferencesFactoryProvider;
  }

  /**
   * Arguments follow constructor order: context, internal API, URL factory, then preferences
   * factory. Each call yields a new inventory.
   */
  @Override
  public JemaCampaignScheduledReportsInventory get() {
    return new JemaCampaignScheduledReportsInventory(
        contextProvider.get(),
        apiInternalProvider.get(),
        urlFactoryProvider.get(),
        sharedPreferencesFactoryProvider.get());
  }
}
