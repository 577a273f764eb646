/*
 * Dagger factory that builds a fresh PlacesHolder on each get(). It uses a LocationHistory, a
 * PlacesSource and a PlaceNameSource, resolving all three providers at call time.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacesFactory implements Factory<PlacesHolder> {
  private final Provider<LocationHistory> historyProvider;
  private final Provider<PlacesSource> listProvider;
  private final Provider<PlaceNameSource> namingProvider;

  private PlacesFactory(
      Provider<LocationHistory> historyProvider,
      Provider<PlacesSource> listProvider,
      Provider<PlaceNameSource> namingProvider) {
    this.historyProvider = historyProvider;
    this.listProvider = listProvider;
    this.namingProvider = namingProvider;
  }

  @Override
  public final PlacesHolder get() {
    // Argument order follows the PlacesHolder constructor: history, then list source, then naming
    // source. Keep it in step with that constructor.
    return new PlacesHolder(
        historyProvider.get(), listProvider.get(), namingProvider.get());
  }

  public static PlacesFactory create(
      Provider<LocationHistory> historyProvider,
      Provider<PlacesSource> listProvider,
      Provider<PlaceNameSource> namingProvider) {
    return new PlacesFactory(historyProvider, listProvider, namingProvider);
  }
}
