/*
 * Dagger factory that asks ServicesModule.provideGpsChecker for a GpsChecker, passing the
 * GpsUsable from its provider. That module method returns its argument unchanged, so the result is
 * the GpsUsable object itself.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GpsCheckerFactory implements Factory {
  private final ServicesModule module;

  private final Provider<GpsUsable> gpsUsableProvider;

  private GpsCheckerFactory(ServicesModule module, Provider<GpsUsable> gpsUsableProvider) {
    this.module = module;
    this.gpsUsableProvider = gpsUsableProvider;
  }

  @Override
  public final Object get() {
    // A null GpsUsable makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(module.provideGpsChecker(gpsUsableProvider.get()));
  }

  public static GpsCheckerFactory create(ServicesModule module,
      Provider<GpsUsable> gpsUsableProvider) {
    return new GpsCheckerFactory(module, gpsUsableProvider);
  }
}
