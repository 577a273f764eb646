/*
 * Dagger factory for the EventRecorder binding: each get() takes an EventRecorderImpl from its
 * provider, passes it to the module's provideEventRecorder method, and returns the result as an
 * EventRecorder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompletionFactory implements Factory {
  private final EventRecorderModule module;

  private final Provider<EventRecorderImpl> implProvider;

  private CompletionFactory(EventRecorderModule module, Provider<EventRecorderImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws when the module method returns null, so this binding never
    // injects null.
    return (EventRecorder) Preconditions.checkNotNullFromProvides(module.provideEventRecorder(implProvider.get()));
  }

  public static CompletionFactory create(EventRecorderModule module,
      Provider<EventRecorderImpl> implProvider) {
    return new CompletionFactory(module, implProvider);
  }
}
