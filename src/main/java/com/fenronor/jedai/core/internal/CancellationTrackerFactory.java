/*
 * Dagger factory that builds a new CancellationTracker on each get() call, passing it a
 * CancellationToken fetched from the injected provider at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CancellationTrackerFactory implements Factory {
  private final Provider<CancellationToken> tokenProvider;

  private CancellationTrackerFactory(Provider<CancellationToken> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public final Object get() {
    // The provider's own scoping decides whether trackers share a token.
    return new CancellationTracker(tokenProvider.get());
  }

  public static CancellationTrackerFactory create(Provider<CancellationToken> tokenProvider) {
    return new CancellationTrackerFactory(tokenProvider);
  }
}
