/*
 * Combines a SimulateOptionsCreator and a SimulateEventCreator into a SimulateOptionsEventProvider
 * through the module's provideSimulateEventProvider, drawing each creator from its provider on
 * every get. The factory keeps no built instance, only the module and the two providers. Caching
 * is done by whatever wraps it, which in DaggerJemaComponent is DoubleCheck. The static method
 * bypasses the providers and checks the module's result for null.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsCreator;
import com.fenronor.jedai.debugging.jema_debug.model.SimulateOptionsEventProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideSimulateEventProviderFactory implements Factory<SimulateOptionsEventProvider> {
  private final JemaDebugScreenModule module;

  // In DaggerJemaComponent this is the cached, context-dependent options creator, so the first get
  // here can construct it.
  private final Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider;

  private final Provider<SimulateEventCreator> simulateEventCreatorProvider;

  public JemaDebugScreenModule_ProvideSimulateEventProviderFactory(JemaDebugScreenModule module,
      Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    this.module = module;
    this.simulateOptionsCreatorProvider = simulateOptionsCreatorProvider;
    this.simulateEventCreatorProvider = simulateEventCreatorProvider;
  }

  @Override
  public SimulateOptionsEventProvider get() {
    // The options creator is resolved before the event creator, matching the module method's
    // parameter order.
    return provideSimulateEventProvider(module, simulateOptionsCreatorProvider.get(), simulateEventCreatorProvider.get());
  }

  public static JemaDebugScreenModule_ProvideSimulateEventProviderFactory create(
      JemaDebugScreenModule module,
      Provider<SimulateOptionsCreator> simulateOptionsCreatorProvider,
      Provider<SimulateEventCreator> simulateEventCreatorProvider) {
    return new JemaDebugScreenModule_ProvideSimulateEventProviderFactory(module, simulateOptionsCreatorProvider, simulateEventCreatorProvider);
  }

  public static SimulateOptionsEventProvider provideSimulateEventProvider(
      JemaDebugScreenModule instance, SimulateOptionsCreator simulateOptionsCreator,
      SimulateEventCreator simulateEventCreator) {
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateEventProvider(simulateOptionsCreator, simulateEventCreator));
  }
}
