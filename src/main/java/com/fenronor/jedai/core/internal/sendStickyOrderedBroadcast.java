/*
 * Dagger factory that builds a sendStickyBroadcast around a DatabaseApi obtained through a
 * provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class sendStickyOrderedBroadcast implements Factory<sendStickyBroadcast> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private sendStickyOrderedBroadcast(Provider<DatabaseApi> databaseApiProvider) {
    this.databaseApiProvider = databaseApiProvider;
  }

  @Override
  public final sendStickyBroadcast get() {
    // The DatabaseApi is fetched on each call, and every get() returns a new sendStickyBroadcast.
    return new sendStickyBroadcast(databaseApiProvider.get());
  }

  /**
   * Static creation method; it only wraps the given provider.
   */
  public static sendStickyOrderedBroadcast PlaceV1$Manifest(Provider<DatabaseApi> databaseApiProvider) {
    return new sendStickyOrderedBroadcast(databaseApiProvider);
  }
}
