/*
 * Dagger factory that asks PoiModule.providePoiVisitSource for a value built from the
 * GeofenceVisit resolved on each get(). A null result is rejected with NullPointerException by
 * checkNotNullFromProvides.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PoiVisitFactory implements Factory {
  private final PoiModule poi;

  private final Provider<GeofenceVisit> visitProvider;

  private PoiVisitFactory(PoiModule poi, Provider<GeofenceVisit> visitProvider) {
    this.poi = poi;
    this.visitProvider = visitProvider;
  }

  public static PoiVisitFactory create(PoiModule poi,
      Provider<GeofenceVisit> visitProvider) {
    return new PoiVisitFactory(poi, visitProvider);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNullFromProvides(poi.providePoiVisitSource(visitProvider.get()));
  }
}
