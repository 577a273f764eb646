/*
 * Dagger factory that gets a StateHolder of StateModel.Value from the ExtraState companion,
 * passing a StateStorage resolved from its provider on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupFactory implements Factory<StateHolder<StateModel.Value>> {
  private final ExtraState.Companion module;

  private final Provider<StateStorage> storageProvider;

  private SetupFactory(ExtraState.Companion module,
      Provider<StateStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public StateHolder<StateModel.Value> get() {
    // A fresh module call happens per get(). A null holder makes checkNotNullFromProvides throw
    // rather than be injected.
    return Preconditions.checkNotNullFromProvides(module.provideStateHolder(storageProvider.get()));
  }

  public static SetupFactory create(ExtraState.Companion module,
      Provider<StateStorage> storageProvider) {
    return new SetupFactory(module, storageProvider);
  }
}
