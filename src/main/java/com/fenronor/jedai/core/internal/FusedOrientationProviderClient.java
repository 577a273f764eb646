/*
 * Dagger factory whose get builds a new DatabaseRepository from the helper its provider returns,
 * on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FusedOrientationProviderClient implements Factory {
  /**
   * The helper type comes from the storage.database package, not the same-named factory class in
   * this package.
   */
  private final Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> helperProvider;

  private FusedOrientationProviderClient(
      Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public final Object get() {
    return new DatabaseRepository(helperProvider.get());
  }

  public static FusedOrientationProviderClient create(
      Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> helperProvider) {
    return new FusedOrientationProviderClient(helperProvider);
  }
}
