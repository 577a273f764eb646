/*
 * Dagger factory that makes a ForegroundServiceState$Start by handing the Unavailable value from
 * the injected provider to LocationHistory.provideStart. Instances come only from create(), and
 * the factory keeps no cached result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JedAIDatabaseHelperImpl implements Factory<ForegroundServiceState$Start> {
  private final LocationHistory history;

  private final Provider<ForegroundServiceState$Unavailable> provider;

  private JedAIDatabaseHelperImpl(LocationHistory history, Provider<ForegroundServiceState$Unavailable> provider) {
    this.history = history;
    this.provider = provider;
  }

  @Override
  public final ForegroundServiceState$Start get() {
    // Each get() pulls a fresh Unavailable from the provider and calls provideStart again.
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the provider method
    // returns null.
    return Preconditions.checkNotNullFromProvides(history.provideStart(provider.get()));
  }

  public static JedAIDatabaseHelperImpl create(LocationHistory history,
                                               Provider<ForegroundServiceState$Unavailable> provider) {
    return new JedAIDatabaseHelperImpl(history, provider);
  }
}
