/*
 * Dagger factory that asks ExtraState$Companion.provideJedAI for the object, passing it a
 * JedAITypes freshly resolved from its provider. A null return is rejected with
 * NullPointerException, and no result is cached here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAI implements Factory {
  private final ExtraState$Companion extraState;

  private final Provider<JedAITypes> typesProvider;

  private JedAI(ExtraState$Companion extraState, Provider<JedAITypes> typesProvider) {
    this.extraState = extraState;
    this.typesProvider = typesProvider;
  }

  public static JedAI create(ExtraState$Companion extraState, Provider<JedAITypes> typesProvider) {
    return new JedAI(extraState, typesProvider);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(extraState.provideJedAI(typesProvider.get()));
  }
}
