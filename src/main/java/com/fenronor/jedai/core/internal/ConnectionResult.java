/*
 * Dagger factory that builds a new ErrorInfo from an AvailabilityChecker and a ResolutionProvider,
 * with both resolved only when get() runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionResult implements Factory {
  private final Provider<AvailabilityChecker> availabilityProvider;
  
  private final Provider<ResolutionProvider> resolutionProvider;
  
  private ConnectionResult(Provider<AvailabilityChecker> availabilityProvider, Provider<ResolutionProvider> resolutionProvider) {
    this.availabilityProvider = availabilityProvider;
    this.resolutionProvider = resolutionProvider;
  }
  
  public static ConnectionResult create(Provider<AvailabilityChecker> availabilityProvider, Provider<ResolutionProvider> resolutionProvider) {
    return new ConnectionResult(availabilityProvider, resolutionProvider);
  }
  
  /**
   * Each call creates a fresh ErrorInfo; the two providers are asked in constructor order and
   * nothing is cached.
   */
  @Override
  public final Object get() {
    return new ErrorInfo(availabilityProvider
        .get(), resolutionProvider.get());
  }
}
