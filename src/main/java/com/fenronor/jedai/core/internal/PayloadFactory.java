/*
 * Dagger factory that delegates to PayloadModule.providePayload, feeding it the PayloadSource
 * resolved at get() time. Dagger's null check rejects a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayloadFactory implements Factory {
  private final PayloadModule module;

  private final Provider<PayloadSource> sourceProvider;

  private PayloadFactory(PayloadModule module, Provider<PayloadSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final Object get() {
    // Throws NullPointerException if providePayload returns null.
    return Preconditions.checkNotNullFromProvides(
        module.providePayload(sourceProvider.get()));
  }

  public static PayloadFactory create(PayloadModule module, Provider<PayloadSource> sourceProvider) {
    return new PayloadFactory(module, sourceProvider);
  }
}
