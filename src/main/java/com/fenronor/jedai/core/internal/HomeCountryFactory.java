/*
 * Dagger factory that combines three VisitEventSource providers into a new VisitEventAggregator on
 * each get() call. There is one source each for Arrival, Departure and Update visit events.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeCountryFactory implements Factory {
  private final Provider<VisitEventSource<Visit.Arrival>> firstActivityProvider;

  private final Provider<VisitEventSource<Visit.Departure>> secondActivityProvider;

  private final Provider<VisitEventSource<Visit.Update>> thirdActivityProvider;

  private HomeCountryFactory(
      Provider<VisitEventSource<Visit.Arrival>> firstActivityProvider,
      Provider<VisitEventSource<Visit.Departure>> secondActivityProvider,
      Provider<VisitEventSource<Visit.Update>> thirdActivityProvider) {
    this.firstActivityProvider = firstActivityProvider;
    this.secondActivityProvider = secondActivityProvider;
    this.thirdActivityProvider = thirdActivityProvider;
  }

  @Override
  public final Object get() {
    // Each source is resolved freshly from its provider and handed over in arrival, departure,
    // update order. Nothing is cached, so two get() calls may produce aggregators over the same or
    // different sources, depending on how each provider is scoped.
    return new VisitEventAggregator(firstActivityProvider.get(), secondActivityProvider.get(), thirdActivityProvider.get());
  }

  public static HomeCountryFactory create(
      Provider<VisitEventSource<Visit.Arrival>> firstActivityProvider,
      Provider<VisitEventSource<Visit.Departure>> secondActivityProvider,
      Provider<VisitEventSource<Visit.Update>> thirdActivityProvider) {
    return new HomeCountryFactory(firstActivityProvider, secondActivityProvider, thirdActivityProvider);
  }
}
