/*
 * Dagger factory for PlaceSource, which is built only from a PathSource. The MetricRegistry and
 * LocationSettingsResponse providers are still held and invoked on each get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceSourceFactory implements Factory<PlaceSource> {
  private final Provider<MetricRegistry> registerProvider;

  private final Provider<LocationSettingsResponse> settingsProvider;

  private final Provider<PathSource> pathProvider;

  private PlaceSourceFactory(Provider<MetricRegistry> registerProvider,
      Provider<LocationSettingsResponse> settingsProvider,
      Provider<PathSource> pathProvider) {
    this.registerProvider = registerProvider;
    this.settingsProvider = settingsProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public final PlaceSource get() {
    // the first two dependencies are only resolved, not passed on
    registerProvider.get();
    settingsProvider.get();
    // Because those providers run first, any work done while creating a MetricRegistry or a
    // LocationSettingsResponse happens before the PathSource is fetched. Dropping the calls would
    // skip that work.
    return new PlaceSource(
        pathProvider.get()
      );
  }

  public static PlaceSourceFactory create(Provider<MetricRegistry> registerProvider,
      Provider<LocationSettingsResponse> settingsProvider,
      Provider<PathSource> pathProvider) {
    return new PlaceSourceFactory(registerProvider, settingsProvider, pathProvider);
  }
}
