/*
 * Dagger factory that assembles an EngineController from two Handlers, a ClusterDataStore and a
 * set of modules and settings objects wrapped as dagger.Lazy. The constructor and create only
 * store the twenty-three providers in a fixed positional order. Each get call resolves the two
 * handlers and the cluster data store at once. It wraps the other providers in new DoubleCheck
 * lazies, so those objects are built only when EngineController first asks for them.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Raw Factory, so get returns Object and callers cast the result to EngineController.
 */
public final class StackTraceFactory implements Factory {
  /**
   * mainHandler and backgroundHandler have the same type, Provider of Handler. Swapping them at a
   * call site still compiles, so their order in create and the constructor is the only thing that
   * tells them apart.
   */
  private final Provider<Handler> mainHandler;

  private final Provider<Handler> backgroundHandler;

  private final Provider<EventModule> eventModuleProvider;

  private final Provider<ActivityModule> activityModuleProvider;

  private final Provider<LocationModule> locationModuleProvider;

  private final Provider<SessionModule> sessionModuleProvider;

  private final Provider<VisitModule> visitModuleProvider;

  private final Provider<PlaceModule> placeModuleProvider;

  private final Provider<ConfigModule> configModuleProvider;

  private final Provider<AlarmModule> alarmModuleProvider;

  private final Provider<DetectionModule> detectionModuleProvider;

  private final Provider<GeofenceModule> geofenceModuleProvider;

  private final Provider<MotionModule> motionModuleProvider;

  private final Provider<NotificationModule> notificationModuleProvider;

  private final Provider<SegmentModule> segmentModuleProvider;

  private final Provider<TripModule> tripModuleProvider;

  private final Provider<WifiModule> wifiModuleProvider;

  private final Provider<SegmentGroupConfigurator> segmentGroupConfiguratorProvider;

  private final Provider<TagSettings> tagSettingsProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SdkConfigHolder> sdkConfigHolderProvider;

  private final Provider<ApiClientHolder> apiClientHolderProvider;

  private final Provider<ClusterDataStore> clusterDataStoreProvider;

  /**
   * All parameters are positional and several share generic shapes. Any reordering here has to be
   * mirrored in create and in get.
   */
  private StackTraceFactory(
      Provider<Handler> mainHandler,
      Provider<Handler> backgroundHandler,
      Provider<EventModule> eventModuleProvider,
      Provider<ActivityModule> activityModuleProvider,
      Provider<LocationModule> locationModuleProvider,
      Provider<SessionModule> sessionModuleProvider,
      Provider<VisitModule> visitModuleProvider,
      Provider<PlaceModule> placeModuleProvider,
      Provider<ConfigModule> configModuleProvider,
      Provider<AlarmModule> alarmModuleProvider,
      Provider<DetectionModule> detectionModuleProvider,
      Provider<GeofenceModule> geofenceModuleProvider,
      Provider<MotionModule> motionModuleProvider,
      Provider<NotificationModule> notificationModuleProvider,
      Provider<SegmentModule> segmentModuleProvider,
      Provider<TripModule> tripModuleProvider,
      Provider<WifiModule> wifiModuleProvider,
      Provider<SegmentGroupConfigurator> segmentGroupConfiguratorProvider,
      Provider<TagSettings> tagSettingsProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SdkConfigHolder> sdkConfigHolderProvider,
      Provider<ApiClientHolder> apiClientHolderProvider,
      Provider<ClusterDataStore> clusterDataStoreProvider) {
    this.mainHandler = mainHandler;
    this.backgroundHandler = backgroundHandler;
    this.eventModuleProvider = eventModuleProvider;
    this.activityModuleProvider = activityModuleProvider;
    this.locationModuleProvider = locationModuleProvider;
    this.sessionModuleProvider = sessionModuleProvider;
    this.visitModuleProvider = visitModuleProvider;
    this.placeModuleProvider = placeModuleProvider;
    this.configModuleProvider = configModuleProvider;
    this.alarmModuleProvider = alarmModuleProvider;
    this.detectionModuleProvider = detectionModuleProvider;
    this.geofenceModuleProvider = geofenceModuleProvider;
    this.motionModuleProvider = motionModuleProvider;
    this.notificationModuleProvider = notificationModuleProvider;
    this.segmentModuleProvider = segmentModuleProvider;
    this.tripModuleProvider = tripModuleProvider;
    this.wifiModuleProvider = wifiModuleProvider;
    this.segmentGroupConfiguratorProvider = segmentGroupConfiguratorProvider;
    this.tagSettingsProvider = tagSettingsProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.sdkConfigHolderProvider = sdkConfigHolderProvider;
    this.apiClientHolderProvider = apiClientHolderProvider;
    this.clusterDataStoreProvider = clusterDataStoreProvider;
  }

  /**
   * The single public way to build the factory. It passes all twenty-three providers to the
   * constructor in the same order it receives them.
   */
  public static StackTraceFactory create(
      Provider<Handler> mainHandler,
      Provider<Handler> backgroundHandler,
      Provider<EventModule> eventModuleProvider,
      Provider<ActivityModule> activityModuleProvider,
      Provider<LocationModule> locationModuleProvider,
      Provider<SessionModule> sessionModuleProvider,
      Provider<VisitModule> visitModuleProvider,
      Provider<PlaceModule> placeModuleProvider,
      Provider<ConfigModule> configModuleProvider,
      Provider<AlarmModule> alarmModuleProvider,
      Provider<DetectionModule> detectionModuleProvider,
      Provider<GeofenceModule> geofenceModuleProvider,
      Provider<MotionModule> motionModuleProvider,
      Provider<NotificationModule> notificationModuleProvider,
      Provider<SegmentModule> segmentModuleProvider,
      Provider<TripModule> tripModuleProvider,
      Provider<WifiModule> wifiModuleProvider,
      Provider<SegmentGroupConfigurator> segmentGroupConfiguratorProvider,
      Provider<TagSettings> tagSettingsProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SdkConfigHolder> sdkConfigHolderProvider,
      Provider<ApiClientHolder> apiClientHolderProvider,
      Provider<ClusterDataStore> clusterDataStoreProvider) {
    return new StackTraceFactory(
        mainHandler,
        backgroundHandler,
        eventModuleProvider,
        activityModuleProvider,
        locationModuleProvider,
        sessionModuleProvider,
        visitModuleProvider,
        placeModuleProvider,
        configModuleProvider,
        alarmModuleProvider,
        detectionModuleProvider,
        geofenceModuleProvider,
        motionModuleProvider,
        notificationModuleProvider,
        segmentModuleProvider,
        tripModuleProvider,
        wifiModuleProvider,
        segmentGroupConfiguratorProvider,
        tagSettingsProvider,
        locationRepositoryProvider,
        sdkConfigHolderProvider,
        apiClientHolderProvider,
        clusterDataStoreProvider);
  }

  @Override
  public final Object get() {
    // The handlers are resolved eagerly, so any error in their providers surfaces at get time, not
    // later inside EngineController.
    Handler main = mainHandler.get();
    Handler background = backgroundHandler.get();
    // DoubleCheck.lazy wraps a provider in a Lazy that calls it once, on the first Lazy.get, and
    // then returns the cached value under double-checked locking.
    dagger.Lazy eventModule = DoubleCheck.lazy(eventModuleProvider);
    // A new Lazy is created on every get call, so the memoization is per EngineController. Two
    // controllers share a module only if the underlying provider is itself scoped.
    dagger.Lazy activityModule = DoubleCheck.lazy(activityModuleProvider);
    dagger.Lazy locationModule = DoubleCheck.lazy(locationModuleProvider);
    dagger.Lazy sessionModule = DoubleCheck.lazy(sessionModuleProvider);
    DoubleCheck.lazy(visitModuleProvider);
    DoubleCheck.lazy(placeModuleProvider);
    DoubleCheck.lazy(configModuleProvider);
    dagger.Lazy alarmModule = DoubleCheck.lazy(alarmModuleProvider);
    dagger.Lazy detectionModule = DoubleCheck.lazy(detectionModuleProvider);
    dagger.Lazy geofenceModule = DoubleCheck.lazy(geofenceModuleProvider);
    dagger.Lazy motionModule = DoubleCheck.lazy(motionModuleProvider);
    dagger.Lazy notificationModule = DoubleCheck.lazy(notificationModuleProvider);
    DoubleCheck.lazy(segmentModuleProvider);
    dagger.Lazy tripModule = DoubleCheck.lazy(tripModuleProvider);
    dagger.Lazy wifiModule = DoubleCheck.lazy(wifiModuleProvider);
    dagger.Lazy segmentGroupConfigurator = DoubleCheck.lazy(segmentGroupConfiguratorProvider);
    dagger.Lazy tagSettings = DoubleCheck.lazy(tagSettingsProvider);
    dagger.Lazy locationRepository = DoubleCheck.lazy(locationRepositoryProvider);
    DoubleCheck.lazy(sdkConfigHolderProvider);
    DoubleCheck.lazy(apiClientHolderProvider);
    // Unlike the modules, the cluster data store is fetched eagerly and passed as a concrete
    // instance.
    ClusterDataStore clusterDataStore = clusterDataStoreProvider.get();
    // Seventeen arguments, in this order: the two handlers, thirteen lazies, then the cluster data
    // store. The positions have to line up with EngineController's constructor, because most of
    // the lazies have the same raw dagger.Lazy type and cannot be checked by the compiler.
    return new EngineController(main, background, eventModule, activityModule, locationModule, sessionModule,
        alarmModule, detectionModule, geofenceModule, motionModule, notificationModule, tripModule, wifiModule,
        segmentGroupConfigurator, tagSettings, locationRepository, clusterDataStore);
  }
}
