/*
 * Dagger factory that builds a new Polygon from Settings and an ActivityDao. Both are resolved
 * from their providers at each get() call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolygonFactory implements Factory {
  private final Provider<Settings> settingsProvider;

  private final Provider<ActivityDao> daoProvider;

  private PolygonFactory(Provider<Settings> settingsProvider, Provider<ActivityDao> daoProvider) {
    this.settingsProvider = settingsProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public final Object get() {
    // Settings comes first and the DAO second, matching the Polygon constructor.
    return new Polygon(settingsProvider.get(), daoProvider.get());
  }

  public static PolygonFactory create(Provider<Settings> settingsProvider, Provider<ActivityDao> daoProvider) {
    return new PolygonFactory(settingsProvider, daoProvider);
  }
}
