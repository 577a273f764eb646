/*
 * Dagger factory that builds a new ContextHolder around the Context from its provider. Each get()
 * call constructs a fresh holder.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHolderFactory implements Factory {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances are obtained only through create().
   */
  private ContextHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // The provider is resolved here at get() time, not when the factory is built.
    return new ContextHolder(contextProvider.get());
  }

  public static ContextHolderFactory create(Provider<Context> contextProvider) {
    return new ContextHolderFactory(contextProvider);
  }
}
