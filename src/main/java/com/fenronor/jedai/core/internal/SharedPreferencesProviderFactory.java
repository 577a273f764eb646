/*
 * Dagger factory for Android SharedPreferences. Each get() resolves a Context, passes it to
 * ServiceModule.provideSharedPreferences and fails fast on a null result.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesProviderFactory implements Factory<SharedPreferences> {
  private final ServiceModule serviceModule;

  private final Provider<Context> contextProvider;

  private SharedPreferencesProviderFactory(ServiceModule serviceModule,
      Provider<Context> contextProvider) {
    this.serviceModule = serviceModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched per call, so the factory can be created before a Context exists, as
    // long as one is available by the first get().
    return Preconditions.checkNotNullFromProvides(serviceModule.provideSharedPreferences(contextProvider.get()));
  }

  public static SharedPreferencesProviderFactory create(ServiceModule serviceModule,
      Provider<Context> contextProvider) {
    return new SharedPreferencesProviderFactory(serviceModule, contextProvider);
  }
}
