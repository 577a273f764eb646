/*
 * Dagger factory that creates a new DatabaseOpener from the injected Context on every get() call.
 * The constructor is private, and create only wraps the provider without resolving it.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseOpenerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private DatabaseOpenerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new DatabaseOpener(contextProvider.get());
  }

  public static DatabaseOpenerFactory create(Provider<Context> contextProvider) {
    return new DatabaseOpenerFactory(contextProvider);
  }
}
