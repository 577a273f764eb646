/*
 * Dagger factory that asks MicrosegmentsModule.provide to build its result from a freshly resolved
 * MicrosegmentsCompanion. The module's return value passes through Dagger's null check before it
 * is handed back.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugCompanionFactory implements Factory {
  private final MicrosegmentsModule module;

  private final Provider<MicrosegmentsCompanion> microsegmentsProvider;

  private DebugCompanionFactory(
      MicrosegmentsModule module, Provider<MicrosegmentsCompanion> microsegmentsProvider) {
    this.module = module;
    this.microsegmentsProvider = microsegmentsProvider;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if module.provide returns null, so a
    // null never reaches the injected site.
    return Preconditions.checkNotNullFromProvides(
        module.provide(microsegmentsProvider.get()));
  }

  public static DebugCompanionFactory create(
      MicrosegmentsModule module, Provider<MicrosegmentsCompanion> microsegmentsProvider) {
    return new DebugCompanionFactory(module, microsegmentsProvider);
  }
}
