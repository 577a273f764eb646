/*
 * Dagger factory for the transportation model executor. Each get takes a
 * TransportationModelExecutorImpl from the provider, passes it to the module's
 * provideTransportationModelExecutor and returns what that method builds.
 */
package com.fenronor.jedai.core.internal;

import Places_v2.TransportationModule;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransportationModelExecutorFactory implements Factory {
  private final TransportationModule module;

  private final Provider<TransportationModelExecutorImpl> provider;

  private TransportationModelExecutorFactory(TransportationModule module,
      Provider<TransportationModelExecutorImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static TransportationModelExecutorFactory create(TransportationModule module,
      Provider<TransportationModelExecutorImpl> provider) {
    return new TransportationModelExecutorFactory(module, provider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // injection fails at this point rather than later.
    return Preconditions.checkNotNullFromProvides(module.provideTransportationModelExecutor(provider.get()));
  }
}
