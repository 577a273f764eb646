/*
 * Dagger factory creating a new UserResolvableError on each get() call from an ApkVersionSource
 * and a GoogleApiAvailabilityLight, each fetched from its provider at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserResolvableErrorFactory implements Factory {
  private final Provider<ApkVersionSource> apkVersionProvider;

  private final Provider<GoogleApiAvailabilityLight> availabilityProvider;

  private UserResolvableErrorFactory(Provider<ApkVersionSource> apkVersionProvider,
      Provider<GoogleApiAvailabilityLight> availabilityProvider) {
    this.apkVersionProvider = apkVersionProvider;
    this.availabilityProvider = availabilityProvider;
  }

  @Override
  public final Object get() {
    // Nothing is cached here: two calls give two distinct UserResolvableError objects, though
    // their arguments may be shared if the providers are scoped.
    return new UserResolvableError(apkVersionProvider.get(), availabilityProvider.get());
  }

  public static UserResolvableErrorFactory create(
      Provider<ApkVersionSource> apkVersionProvider,
      Provider<GoogleApiAvailabilityLight> availabilityProvider) {
    return new UserResolvableErrorFactory(apkVersionProvider, availabilityProvider);
  }
}
