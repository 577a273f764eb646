/*
 * Turns the module's no-argument provideSimulateEventCreator into a Factory. get calls the static
 * method, which passes the module's result through a non-null check. DaggerJemaComponent caches
 * it, so the same creator is shared with the simulate event provider.
 */
package com.fenronor.jedai.debugging.jema_debug.di;

import com.fenronor.jedai.debugging.jema_debug.model.SimulateEventCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JemaDebugScreenModule_ProvideSimulateEventCreatorFactory implements Factory<SimulateEventCreator> {
  private final JemaDebugScreenModule module;

  public JemaDebugScreenModule_ProvideSimulateEventCreatorFactory(JemaDebugScreenModule module) {
    this.module = module;
  }

  @Override
  public SimulateEventCreator get() {
    return provideSimulateEventCreator(module);
  }

  public static JemaDebugScreenModule_ProvideSimulateEventCreatorFactory create(
      JemaDebugScreenModule module) {
    return new JemaDebugScreenModule_ProvideSimulateEventCreatorFactory(module);
  }

  public static SimulateEventCreator provideSimulateEventCreator(JemaDebugScreenModule instance) {
    // A null result throws here instead of propagating into SimulateOptionsEventProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideSimulateEventCreator());
  }
}
