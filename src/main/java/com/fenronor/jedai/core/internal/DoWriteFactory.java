/*
 * Dagger factory that returns a new DataWriter for the injected Context each time get() runs.
 * create stores the provider without resolving it.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoWriteFactory implements Factory {
  private final Provider<Context> contextProvider;

  private DoWriteFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new DataWriter(contextProvider.get());
  }

  public static DoWriteFactory create(Provider<Context> contextProvider) {
    return new DoWriteFactory(contextProvider);
  }
}
