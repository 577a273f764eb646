/*
 * Supplies ForegroundServiceManager by taking a ForegroundServiceManagerImpl from managerProvider
 * and passing it to TaskModule.provideForegroundServiceManager, which returns it unchanged.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForegroundServiceManagerFactory implements Factory {
  private final TaskModule taskModule;

  private final Provider<ForegroundServiceManagerImpl> managerProvider;

  private ForegroundServiceManagerFactory(TaskModule taskModule,
      Provider<ForegroundServiceManagerImpl> managerProvider) {
    this.taskModule = taskModule;
    this.managerProvider = managerProvider;
  }

  @Override
  public final Object get() {
    // This get keeps no cached value and calls the module each time, so the single instance
    // implied by @Singleton on the module method depends on how this factory is wrapped.
    return Preconditions.checkNotNullFromProvides(taskModule.provideForegroundServiceManager(managerProvider.get()));
  }

  public static ForegroundServiceManagerFactory create(TaskModule taskModule,
      Provider<ForegroundServiceManagerImpl> managerProvider) {
    return new ForegroundServiceManagerFactory(taskModule, managerProvider);
  }
}
