/*
 * Dagger factory that obtains a TripExporter from CoreModule.provideTripExporter, passing the
 * Context current at each get() call. Every call runs the module method again. A null return is
 * rejected by checkNotNullFromProvides, which throws a NullPointerException instead of handing
 * null to consumers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModuleDatabaseFactory implements Factory<TripExporter> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private CoreModuleDatabaseFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final TripExporter get() {
    return Preconditions.checkNotNullFromProvides(module.provideTripExporter(contextProvider.get()));
  }

  public static CoreModuleDatabaseFactory create(CoreModule module, Provider<Context> contextProvider) {
    return new CoreModuleDatabaseFactory(module, contextProvider);
  }
}
