/*
 * Dagger factory that wraps the ActivityRecognitionClient from its provider in a new
 * AbstractSafeParcelable on every get call. Instances come only from the static create method,
 * because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityRecognitionWrapperFactory implements Factory {
  private final Provider<ActivityRecognitionClient> clientProvider;

  private ActivityRecognitionWrapperFactory(Provider<ActivityRecognitionClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // Nothing is cached here, so each call asks the provider for a client again and builds a fresh
    // wrapper.
    return new AbstractSafeParcelable(clientProvider.get());
  }

  public static ActivityRecognitionWrapperFactory create(
      Provider<ActivityRecognitionClient> clientProvider) {
    return new ActivityRecognitionWrapperFactory(clientProvider);
  }
}
