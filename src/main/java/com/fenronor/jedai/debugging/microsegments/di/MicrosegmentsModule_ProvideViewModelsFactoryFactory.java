/*
 * Supplies the ViewModelProvider.Factory binding. It takes a MicrosegmentsViewModelFactory from
 * its provider and lets the module's provideViewModelsFactory turn it into the returned factory.
 * Caching is left to the caller, which wraps this in DoubleCheck.
 */
package com.fenronor.jedai.debugging.microsegments.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MicrosegmentsModule_ProvideViewModelsFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsViewModelFactory> modelFactoryProvider;

  public MicrosegmentsModule_ProvideViewModelsFactoryFactory(MicrosegmentsModule module,
      Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    this.module = module;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Each call resolves a MicrosegmentsViewModelFactory and runs the module method again.
    return provideViewModelsFactory(module, modelFactoryProvider.get());
  }

  public static MicrosegmentsModule_ProvideViewModelsFactoryFactory create(
      MicrosegmentsModule module,
      Provider<MicrosegmentsViewModelFactory> modelFactoryProvider) {
    return new MicrosegmentsModule_ProvideViewModelsFactoryFactory(module, modelFactoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModelsFactory(MicrosegmentsModule module,
      MicrosegmentsViewModelFactory modelFactory) {
    // A null return from the module method is rejected with a NullPointerException instead of
    // being injected into fragments.
    return Preconditions.checkNotNullFromProvides(module.provideViewModelsFactory(modelFactory));
  }
}
