/*
 * Dagger factory that constructs a new PlaceProcessor on each get() call from ten providers:
 * PlaceSource, PlaceList, BrandId, TransportationModelExecutor, PolygonStore, EventBus,
 * MutablePlaces, SystemTime, JedAITask and PathProvider. Nothing is cached here, so each returned
 * PlaceProcessor receives whatever its providers yield at that moment.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceProcessorFactory implements Factory<PlaceProcessor> {
  private final Provider<PlaceSource> placeSourceProvider;

  private final Provider<PlaceList> placeListProvider;

  private final Provider<BrandId> brandIdProvider;

  private final Provider<TransportationModelExecutor> transportationProvider;

  /**
   * Supplies the PolygonStore, the fifth constructor argument.
   */
  private final Provider<PolygonStore> polygonStoreProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<MutablePlaces> mutablePlacesProvider;

  private final Provider<SystemTime> systemTimeProvider;

  /**
   * Supplies the JedAITask, passed ninth to the PlaceProcessor constructor.
   */
  private final Provider<JedAITask> dayTaskProvider;

  /**
   * Supplies the PathProvider instance, the tenth and last constructor argument.
   */
  private final Provider<PathProvider> pathProvider;

  private PlaceProcessorFactory(Provider<PlaceSource> placeSourceProvider,
      Provider<PlaceList> placeListProvider, Provider<BrandId> brandIdProvider,
      Provider<TransportationModelExecutor> transportationProvider,
      Provider<PolygonStore> polygonStoreProvider, Provider<EventBus> eventBusProvider,
      Provider<MutablePlaces> mutablePlacesProvider, Provider<SystemTime> systemTimeProvider,
      Provider<JedAITask> dayTaskProvider, Provider<PathProvider> pathProvider) {
    this.placeSourceProvider = placeSourceProvider;
    this.placeListProvider = placeListProvider;
    this.brandIdProvider = brandIdProvider;
    this.transportationProvider = transportationProvider;
    this.polygonStoreProvider = polygonStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.mutablePlacesProvider = mutablePlacesProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.dayTaskProvider = dayTaskProvider;
    this.pathProvider = pathProvider;
  }

  /**
   * Resolves the providers left to right and passes their values positionally, so the order must
   * follow the PlaceProcessor constructor's parameters; if any provider throws, no PlaceProcessor
   * is built and the later providers are not queried.
   */
  @Override
  public final PlaceProcessor get() {
    return new PlaceProcessor(placeSourceProvider.get(), placeListProvider.get(), brandIdProvider.get(), transportationProvider.get(), polygonStoreProvider.get(), eventBusProvider.get(), mutablePlacesProvider.get(), systemTimeProvider.get(), dayTaskProvider.get(), pathProvider.get());
  }

  /**
   * Only entry point, as the constructor is private; each provider is stored unchanged for later
   * get() calls.
   */
  public static PlaceProcessorFactory create(Provider<PlaceSource> placeSourceProvider,
      Provider<PlaceList> placeListProvider, Provider<BrandId> brandIdProvider,
      Provider<TransportationModelExecutor> transportationProvider,
      Provider<PolygonStore> polygonStoreProvider, Provider<EventBus> eventBusProvider,
      Provider<MutablePlaces> mutablePlacesProvider, Provider<SystemTime> systemTimeProvider,
      Provider<JedAITask> dayTaskProvider, Provider<PathProvider> pathProvider) {
    return new PlaceProcessorFactory(placeSourceProvider, placeListProvider, brandIdProvider, transportationProvider, polygonStoreProvider, eventBusProvider, mutablePlacesProvider, systemTimeProvider, dayTaskProvider, pathProvider);
  }
}
