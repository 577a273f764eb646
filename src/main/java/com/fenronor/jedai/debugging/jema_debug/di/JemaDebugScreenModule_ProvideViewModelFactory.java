/*
 * Exposes the module's provideViewModel, which takes a JemaViewModelFactory and returns the
 * ViewModelProvider.Factory injected into the fragments. get resolves the JemaViewModelFactory
 * from its provider on every call. Because DaggerJemaComponent caches this factory, that happens
 * once per component.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideViewModelFactory implements Factory<ViewModelProvider.Factory> {
  private final JemaDebugScreenModule module;

  // In DaggerJemaComponent this provider is uncached, so the only caching comes from the wrapper
  // around this factory.
  private final Provider<JemaViewModelFactory> modelFactoryProvider;

  public JemaDebugScreenModule_ProvideViewModelFactory(JemaDebugScreenModule module,
      Provider<JemaViewModelFactory> modelFactoryProvider) {
    this.module = module;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModel(module, modelFactoryProvider.get());
  }

  public static JemaDebugScreenModule_ProvideViewModelFactory create(JemaDebugScreenModule module,
      Provider<JemaViewModelFactory> modelFactoryProvider) {
    return new JemaDebugScreenModule_ProvideViewModelFactory(module, modelFactoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModel(JemaDebugScreenModule instance,
      JemaViewModelFactory modelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(modelFactory));
  }
}
