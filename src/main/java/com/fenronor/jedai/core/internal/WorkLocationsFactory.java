/*
 * Dagger factory that takes a JemaDirectory from its provider, passes it to
 * JemaModule.provideJemaLogs and returns the resulting JemaLogs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkLocationsFactory implements Factory<JemaLogs> {
  private final JemaModule module;

  private final Provider<JemaDirectory> mspgnssModuleProvider;

  private WorkLocationsFactory(JemaModule module,
      Provider<JemaDirectory> mspgnssModuleProvider) {
    this.module = module;
    this.mspgnssModuleProvider = mspgnssModuleProvider;
  }

  @Override
  public JemaLogs get() {
    // checkNotNullFromProvides turns a null from the module method into an exception instead of
    // returning it to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideJemaLogs(mspgnssModuleProvider.get()));
  }

  public static WorkLocationsFactory create(JemaModule module,
      Provider<JemaDirectory> mspgnssModuleProvider) {
    return new WorkLocationsFactory(module, mspgnssModuleProvider);
  }
}
