/*
 * Supplies a new CoreDbOpenHelper for each request as a Dagger Factory, built from the Context
 * that the injected provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.repository.CoreDbOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreDbOpenHelperFactory implements Factory<CoreDbOpenHelper> {
  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so instances come only through create, which just wraps the
   * provider.
   */
  private CoreDbOpenHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreDbOpenHelper get() {
    // The Context is fetched on every call, not cached.
    return new CoreDbOpenHelper(contextProvider.get());
  }

  public static CoreDbOpenHelperFactory create(Provider<Context> contextProvider) {
    return new CoreDbOpenHelperFactory(contextProvider);
  }
}
