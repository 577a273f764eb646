/*
 * Dagger factory that creates a new JedAIFileProvider from the Context its provider supplies,
 * building a fresh instance on every get call. Its constructor is private, so instances come from
 * create.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.diagnosis.JedAIFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIFileProviderFactory implements Factory<Object> {
  private final Provider<Context> contextProvider;

  private JedAIFileProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new JedAIFileProvider(contextProvider.get());
  }

  public static JedAIFileProviderFactory create(Provider<Context> contextProvider) {
    return new JedAIFileProviderFactory(contextProvider);
  }
}
