/*
 * Dagger factory producing a fresh DatabaseStore on each get() call, from a DatabaseApi and a
 * Context resolved from its providers at call time. The private constructor leaves create as the
 * only way to build the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.db.DatabaseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloneFactory implements Factory<DatabaseStore> {
  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<Context> contextProvider;

  private CloneFactory(Provider<DatabaseApi> databaseApiProvider,
      Provider<Context> contextProvider) {
    this.databaseApiProvider = databaseApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final DatabaseStore get() {
    // Providers are read here, when a store is built, not when the factory is created.
    return new DatabaseStore(
        databaseApiProvider.get(),
        contextProvider.get()
      );
  }

  public static CloneFactory create(Provider<DatabaseApi> databaseApiProvider,
      Provider<Context> contextProvider) {
    return new CloneFactory(databaseApiProvider, contextProvider);
  }
}
