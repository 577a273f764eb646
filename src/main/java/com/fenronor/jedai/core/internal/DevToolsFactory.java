/*
 * Dagger factory that delegates to ReportFactoryModule.provideReportFactory, passing it the
 * ReportServiceType resolved from its provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DevToolsFactory implements Factory {
  private final ReportFactoryModule module;

  private final Provider<ReportServiceType> typeProvider;

  private DevToolsFactory(ReportFactoryModule module,
      Provider<ReportServiceType> typeProvider) {
    this.module = module;
    this.typeProvider = typeProvider;
  }

  @Override
  public final Object get() {
    // The module method is called anew on each get(), and the type provider is resolved again each
    // time. checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideReportFactory(typeProvider.get()));
  }

  public static DevToolsFactory create(ReportFactoryModule module,
      Provider<ReportServiceType> typeProvider) {
    return new DevToolsFactory(module, typeProvider);
  }
}
