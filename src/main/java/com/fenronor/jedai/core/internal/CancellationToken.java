/*
 * Dagger factory that creates a new JedAIDBOpenHelper from the provided Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.repository.JedAIDBOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancellationToken implements Factory {
  private final Provider<Context> contextProvider;
  
  private CancellationToken(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }
  
  public static CancellationToken create(Provider<Context> contextProvider) {
    return new CancellationToken(contextProvider);
  }
  
  /**
   * Each call constructs another helper; this factory keeps no instance between calls.
   */
  @Override
  public final Object get() {
    return new JedAIDBOpenHelper(contextProvider.get());
  }
}
