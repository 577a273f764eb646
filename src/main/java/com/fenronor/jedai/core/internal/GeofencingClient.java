/*
 * Dagger factory whose get wraps the ReflectedParcelable from its provider in a new
 * LocationCallback on each call; create is the only way to obtain the factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofencingClient implements Factory {
  private final Provider<ReflectedParcelable> parcelableProvider;

  private GeofencingClient(Provider<ReflectedParcelable> parcelableProvider) {
    this.parcelableProvider = parcelableProvider;
  }

  @Override
  public final Object get() {
    return new LocationCallback(parcelableProvider.get());
  }

  public static GeofencingClient create(Provider<ReflectedParcelable> parcelableProvider) {
    return new GeofencingClient(parcelableProvider);
  }
}
