/*
 * Dagger factory whose get() takes a fresh client from its provider and asks the resolver module
 * to build the value from it. The private constructor means instances come only from the static
 * creator.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ControlAccess$Companion implements Factory {
  private final getDeviceId resolver;

  private final Provider<asGoogleApiClient> clientProvider;

  private ControlAccess$Companion(getDeviceId resolver,
      Provider<asGoogleApiClient> clientProvider) {
    this.resolver = resolver;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // Dagger's check throws a NullPointerException when the resolver returns null.
    return Preconditions.checkNotNullFromProvides(resolver.getVersion(clientProvider.get()));
  }

  public static ControlAccess$Companion clearVersion(getDeviceId resolver,
      Provider<asGoogleApiClient> clientProvider) {
    return new ControlAccess$Companion(resolver, clientProvider);
  }
}
