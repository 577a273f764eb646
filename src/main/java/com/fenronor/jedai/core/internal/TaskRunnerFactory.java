/*
 * Produces an ISharedPreferencesFactory by constructing one around the TransportationModelExecutor
 * from its provider on each get(). create only stores the provider, so the executor is resolved
 * when get() runs, and every call yields a new instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskRunnerFactory implements Factory<ISharedPreferencesFactory> {
  private final Provider<TransportationModelExecutor> executorProvider;

  private TaskRunnerFactory(Provider<TransportationModelExecutor> executorProvider) {
    this.executorProvider = executorProvider;
  }

  @Override
  public ISharedPreferencesFactory get() {
    return new ISharedPreferencesFactory(executorProvider.get());
  }

  public static TaskRunnerFactory create(Provider<TransportationModelExecutor> executorProvider) {
    return new TaskRunnerFactory(executorProvider);
  }
}
