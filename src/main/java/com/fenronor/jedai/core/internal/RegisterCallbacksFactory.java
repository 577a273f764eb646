/*
 * Supplies a CallbackRegistry by resolving one CallbackRegistryImpl and handing it to
 * ReceiverModule.provideCallbackRegistry. The module instance is held directly, not through a
 * provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterCallbacksFactory implements Factory<CallbackRegistry> {
  private final ReceiverModule broadcast;

  private final Provider<CallbackRegistryImpl> resourcesProvider;

  private RegisterCallbacksFactory(ReceiverModule broadcast,
      Provider<CallbackRegistryImpl> resourcesProvider) {
    this.broadcast = broadcast;
    this.resourcesProvider = resourcesProvider;
  }

  public static RegisterCallbacksFactory create(ReceiverModule broadcast,
      Provider<CallbackRegistryImpl> resourcesProvider) {
    return new RegisterCallbacksFactory(broadcast, resourcesProvider);
  }

  @Override
  public CallbackRegistry get() {
    // checkNotNullFromProvides rejects a null result from the module method with a
    // NullPointerException. resourcesProvider.get() runs once per call.
    return Preconditions.checkNotNullFromProvides(broadcast.provideCallbackRegistry(resourcesProvider.get()));
  }
}
