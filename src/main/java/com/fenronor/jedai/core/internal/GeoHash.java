/*
 * Dagger factory that, on each get call, passes the Dependency from implProvider to
 * ProvidersModule.provideValue and fails through Preconditions.checkNotNullFromProvides if the
 * module returns null.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeoHash implements Factory<ProvidedValue> {
  private final ProvidersModule module;
  private final Provider<Dependency> implProvider;

  private GeoHash(ProvidersModule module, Provider<Dependency> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ProvidedValue get() {
    return Preconditions.checkNotNullFromProvides(module.provideValue(implProvider.get()));
  }

  public static GeoHash create(ProvidersModule module, Provider<Dependency> implProvider) {
    return new GeoHash(module, implProvider);
  }
}
