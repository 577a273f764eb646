/*
 * Dagger factory that turns the BoundServiceImpl from its provider into a BoundService by passing
 * it to ServiceModule.provideService on every get call; the factory keeps no instance of its own.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoundServiceFactory implements Factory {
  private final ServiceModule module;

  private final Provider<BoundServiceImpl> provider;

  private BoundServiceFactory(ServiceModule module, Provider<BoundServiceImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static BoundServiceFactory create(ServiceModule module,
      Provider<BoundServiceImpl> provider) {
    return new BoundServiceFactory(module, provider);
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches the component.
    return (BoundService) Preconditions.checkNotNullFromProvides(module.provideService(provider.get()));
  }
}
