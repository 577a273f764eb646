/*
 * Hands out the API component's ISharedPreferencesFactory, asking the component again on every
 * get() with no caching here.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactoryProvider implements Provider<ISharedPreferencesFactory> {
  public final JedAIApiComponent apiComponent;

  public PreferencesFactoryProvider(JedAIApiComponent apiComponent) {
    this.apiComponent = apiComponent;
  }

  @Override
  public final ISharedPreferencesFactory get() {
    // A null from the component fails here with a NullPointerException rather than being injected.
    return (ISharedPreferencesFactory) Preconditions.checkNotNullFromComponent(this.apiComponent.providesPreferencesFactory());
  }
}
