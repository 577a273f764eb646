/*
 * Dagger factory that builds a new PlayServicesResolver directly from a ClientVersion and a
 * SystemTime, both resolved from their providers each time get() is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MakeGooglePlayServicesAvailableFactory implements Factory<PlayServicesResolver> {
  private final Provider<ClientVersion> versionProvider;

  private final Provider<SystemTime> timeProvider;

  private MakeGooglePlayServicesAvailableFactory(
      Provider<ClientVersion> versionProvider, Provider<SystemTime> timeProvider) {
    this.versionProvider = versionProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public PlayServicesResolver get() {
    // A fresh resolver is built per call; the factory holds no cached instance of it.
    return new PlayServicesResolver(versionProvider.get(), timeProvider.get());
  }

  public static MakeGooglePlayServicesAvailableFactory create(
      Provider<ClientVersion> versionProvider, Provider<SystemTime> timeProvider) {
    return new MakeGooglePlayServicesAvailableFactory(versionProvider, timeProvider);
  }
}
