/*
 * Dagger factory that gets a StoreContext from ContextModule.provideStoreContext, giving it a
 * PreferenceStoreImpl taken from its provider at each get() call. A null result from the module
 * makes checkNotNullFromProvides throw a NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreContextFactory implements Factory<StoreContext> {
  private final ContextModule module;

  private final Provider<PreferenceStoreImpl> storeProvider;

  private StoreContextFactory(ContextModule module, Provider<PreferenceStoreImpl> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public final StoreContext get() {
    return Preconditions.checkNotNullFromProvides(module.provideStoreContext(storeProvider.get()));
  }

  public static StoreContextFactory create(ContextModule module,
      Provider<PreferenceStoreImpl> storeProvider) {
    return new StoreContextFactory(module, storeProvider);
  }
}
