/*
 * Dagger factory that assembles an ErrorResolutionHandler from four providers: a
 * UserResolvableError, a GoogleApiAvailabilityLight, a PassThroughMerger and an Android Handler.
 * Each get() call asks every provider for a value and passes them in that constructor order. A new
 * handler is therefore built each time, while any sharing of the dependencies is left to the
 * providers' own scoping. Instances come only through the static create() method.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ErrorNotifierFactory implements Factory {
  private final Provider<UserResolvableError> userResolvableErrorProvider;

  private final Provider<GoogleApiAvailabilityLight> availabilityProvider;

  private final Provider<PassThroughMerger> mergerProvider;

  private final Provider<Handler> handlerProvider;

  private ErrorNotifierFactory(Provider<UserResolvableError> userResolvableErrorProvider,
      Provider<GoogleApiAvailabilityLight> availabilityProvider,
      Provider<PassThroughMerger> mergerProvider, Provider<Handler> handlerProvider) {
    this.userResolvableErrorProvider = userResolvableErrorProvider;
    this.availabilityProvider = availabilityProvider;
    this.mergerProvider = mergerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    // The argument order must match the ErrorResolutionHandler constructor.
    return new ErrorResolutionHandler(userResolvableErrorProvider.get(), availabilityProvider.get(), mergerProvider.get(), handlerProvider.get());
  }

  public static ErrorNotifierFactory create(
      Provider<UserResolvableError> userResolvableErrorProvider,
      Provider<GoogleApiAvailabilityLight> availabilityProvider,
      Provider<PassThroughMerger> mergerProvider, Provider<Handler> handlerProvider) {
    return new ErrorNotifierFactory(userResolvableErrorProvider, availabilityProvider, mergerProvider, handlerProvider);
  }
}
