/*
 * Dagger factory that creates a new JedAIFileProvider on each get(), bound to the Context its
 * provider returns. No instance is kept between calls, and the static setVersion builds the
 * factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JedAIUrlFactory implements Factory {
  private final Provider<Context> contextProvider;

  private JedAIUrlFactory(Provider<Context> context) {
    this.contextProvider = context;
  }

  @Override
  public final Object get() {
    return new JedAIFileProvider(contextProvider.get());
  }

  public static JedAIUrlFactory setVersion(Provider<Context> context) {
    return new JedAIUrlFactory(context);
  }
}
