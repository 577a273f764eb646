/*
 * Dagger factory that produces a new HomeDistanceCalculator on each get() call, built from the
 * DatabaseApi its provider supplies at that moment. The private constructor leaves create as the
 * only way to make the factory.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistanceFromHomeFactory implements Factory {
  private final Provider<DatabaseApi> apiProvider;

  private DistanceFromHomeFactory(Provider<DatabaseApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public final Object get() {
    return new HomeDistanceCalculator(apiProvider.get());
  }

  public static DistanceFromHomeFactory create(Provider<DatabaseApi> apiProvider) {
    return new DistanceFromHomeFactory(apiProvider);
  }
}
