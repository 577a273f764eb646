/*
 * Supplies a SimulateOptionsCreator by pulling a Context from its provider at get time and calling
 * the module's provideSimulateOptCreator with it. Like the other module factories it keeps no
 * result. DaggerJemaComponent wraps it in DoubleCheck, so the Context is read once for the
 * creator's single instance.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import android.content.Context;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideSimulateOptCreatorFactory implements Factory<SimulateOptionsCreator> {
  private final JemaDebugScreenModule module;

  private final Provider<Context> contextProvider;

  public JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(JemaDebugScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimulateOptionsCreator get() {
    return provideSimulateOptCreator(module, contextProvider.get());
  }

  public static JemaDebugScreenModule_ProvideSimulateOptCreatorFactory create(
      JemaDebugScreenModule module, Provider<Context> contextProvider) {
    return new JemaDebugScreenModule_ProvideSimulateOptCreatorFactory(module, contextProvider);
  }

  public static SimulateOptionsCreator provideSimulateOptCreator(JemaDebugScreenModule instance,
      Context context) {
    // A null from the module fails here, before it can reach the simulate event provider.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateOptCreator(context));
  }
}
