/*
 * Wraps the PackageSource from its provider in a new PackageHandler on every get call, so each
 * call yields a distinct handler even when the source is shared.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageContextFactory implements Factory {
  private final Provider<PackageSource> broadcastProvider;

  private PackageContextFactory(Provider<PackageSource> broadcastProvider) {
    this.broadcastProvider = broadcastProvider;
  }

  public static PackageContextFactory create(Provider<PackageSource> broadcastProvider) {
    return new PackageContextFactory(broadcastProvider);
  }

  @Override
  public final Object get() {
    return new PackageHandler(broadcastProvider.get());
  }
}
