/*
 * Dagger factory that obtains StateCallbacks from ApplicationEventModule.provideStateCallbacks,
 * supplying it a ClusteredTripsFilePath from the stored provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StateCallbacksFactory implements Factory<StateCallbacks> {
  /**
   * Held directly rather than through a provider, so the same module object serves every get().
   */
  private final ApplicationEventModule applicationEvent;
  private final Provider<ClusteredTripsFilePath> filePathProvider;

  private StateCallbacksFactory(ApplicationEventModule applicationEvent,
                        Provider<ClusteredTripsFilePath> filePathProvider) {
    this.applicationEvent = applicationEvent;
    this.filePathProvider = filePathProvider;
  }

  public static StateCallbacksFactory create(ApplicationEventModule applicationEvent,
                                     Provider<ClusteredTripsFilePath> filePathProvider) {
    return new StateCallbacksFactory(applicationEvent, filePathProvider);
  }

  @Override
  public StateCallbacks get() {
    // checkNotNullFromProvides throws if the module method returns null, so get() cannot return
    // null. A new file path is fetched on every call.
    return Preconditions.checkNotNullFromProvides(applicationEvent.provideStateCallbacks( filePathProvider.get()));
  }
}
