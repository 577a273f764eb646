/*
 * Creates a new StatsCollector on each get(), handing it the SharedPreferencesFactoryImpl from its
 * provider. create only stores the provider without calling it, so nothing is resolved until
 * get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsCollectorFactory implements Factory<StatsCollector> {
  private final Provider<SharedPreferencesFactoryImpl> prefsProvider;

  private StatsCollectorFactory(Provider<SharedPreferencesFactoryImpl> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StatsCollector get() {
    return new StatsCollector(prefsProvider.get());
  }

  public static StatsCollectorFactory create(Provider<SharedPreferencesFactoryImpl> prefsProvider) {
    return new StatsCollectorFactory(prefsProvider);
  }
}
