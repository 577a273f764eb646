/*
 * Dagger factory that creates a new ClientPackageNameImpl around the ApiMethodImpl from its
 * provider each time get is called; construction goes through create because the constructor is
 * private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReflectedParcelable implements Factory<ClientPackageNameImpl> {
  private final Provider<ApiMethodImpl> implProvider;

  private ReflectedParcelable(Provider<ApiMethodImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public ClientPackageNameImpl get() {
    return new ClientPackageNameImpl(implProvider.get());
  }

  public static ReflectedParcelable create(Provider<ApiMethodImpl> implProvider) {
    return new ReflectedParcelable(implProvider);
  }
}
