/*
 * Builds a GpsUsability directly from four dependencies, each drawn from its own provider, without
 * going through a module method.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsUsableFactory implements Factory {
  private final Provider<KeyStore> keyStoreProvider;

  private final Provider<NameStore> nameProvider;

  private final Provider<LocationSettingsStates> statesProvider;

  private final Provider<LocationSettingsStatusCodes> codesProvider;

  private GpsUsableFactory(Provider<KeyStore> keyStoreProvider, Provider<NameStore> nameProvider,
      Provider<LocationSettingsStates> statesProvider,
      Provider<LocationSettingsStatusCodes> codesProvider) {
    this.keyStoreProvider = keyStoreProvider;
    this.nameProvider = nameProvider;
    this.statesProvider = statesProvider;
    this.codesProvider = codesProvider;
  }

  public static GpsUsableFactory create(Provider<KeyStore> keyStoreProvider,
      Provider<NameStore> nameProvider, Provider<LocationSettingsStates> statesProvider,
      Provider<LocationSettingsStatusCodes> codesProvider) {
    return new GpsUsableFactory(keyStoreProvider, nameProvider, statesProvider, codesProvider);
  }

  @Override
  public final Object get() {
    // Arguments are fetched left to right in the order the GpsUsability constructor expects: key
    // store, name store, settings states, then status codes. A constructor call never yields null,
    // so no null check is wrapped around it, and every get() returns a new instance.
    return new GpsUsability(keyStoreProvider.get(), nameProvider.get(), statesProvider.get(), codesProvider.get());
  }
}
