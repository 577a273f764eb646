/*
 * Builds GeofencePlaces objects for Dagger dependency injection. The static create method takes
 * one javax.inject Provider per dependency and hands them to the private constructor, which keeps
 * each one in a final field without calling it. Each call to get then asks every stored provider
 * for a value, in field declaration order, and passes the results to the GeofencePlaces
 * constructor. It returns that new instance. The factory holds no built object between calls, so
 * whether dependencies are shared depends only on what each provider returns.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.ActivityModel;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.LocationModel;
import com.fenronor.jedai.common.VisitModel;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get is declared to return Object and the caller has to cast
 * the result to GeofencePlaces; the compiler cannot check that cast here.
 */
public final class GeofencePlacesFactory implements Factory {
  /**
   * Supplies the Android Context, which becomes the first argument of the GeofencePlaces
   * constructor in get.
   */
  private final Provider<Context> contextProvider;

  /**
   * Like every field in this class, holds a provider rather than a ready object, so nothing is
   * resolved until get runs; the factory can exist before any of its dependencies have been
   * created.
   */
  private final Provider<ConfigSource> configSourceProvider;

  private final Provider<BaseContextSource> baseContextSourceProvider;

  private final Provider<CancellationState> cancellationStateProvider;

  private final Provider<NameSource> nameSourceProvider;

  private final Provider<InternalState> internalStateProvider;

  private final Provider<ShowSettings> showSettingsProvider;

  private final Provider<CompanionAccess> companionAccessProvider;

  private final Provider<UserIdSource> userIdSourceProvider;

  /**
   * Types from packages that are not imported, like this one, are written with their full package
   * name in the field, the constructor, create and get; all four places must change together if
   * the type moves.
   */
  private final Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;

  private final Provider<IdExtractor> idExtractorProvider;

  private final Provider<ConfigStore> configStoreProvider;

  private final Provider<VisitStore> visitStoreProvider;

  /**
   * A Provider of a CountryProvider: get unwraps only the outer provider and passes the
   * CountryProvider object itself on, held in the local named country.
   */
  private final Provider<CountryProvider> countryProvider;

  private final Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;

  private final Provider<DevTools> devToolsProvider;

  private final Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;

  private final Provider<CoreService> coreServiceProvider;

  private final Provider<MetricSource> metricSourceProvider;

  private final Provider<SizeSource> sizeSourceProvider;

  private final Provider<IdSource> idSourceProvider;

  private final Provider<PointsSource> pointsSourceProvider;

  private final Provider<BuilderSource> builderSourceProvider;

  private final Provider<ApiInternal> apiInternalProvider;

  private final Provider<DatabaseApi> databaseApiProvider;

  private final Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider;

  private final Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> serviceManagerProvider;

  private final Provider<LocationSettingsResult> settingsResultProvider;

  private final Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider;

  /**
   * The doubled suffix is literal: the field wraps a TripProvider, and get passes that
   * TripProvider on unchanged.
   */
  private final Provider<TripProvider> tripProviderProvider;

  private final Provider<StatsMetricProperty> statsPropertyProvider;

  private final Provider<ResultCodeSource> resultCodeSourceProvider;

  private final Provider<JsonSource> jsonSourceProvider;

  private final Provider<TagSource> tagSourceProvider;

  private final Provider<TripExporter> tripExporterProvider;

  private final Provider<ActivityLookup> activityLookupProvider;

  private final Provider<ConfigsSource> configsSourceProvider;

  private final Provider<UserContext> userContextProvider;

  private final Provider<SetSource> setSourceProvider;

  /**
   * First of three ComponentSource providers; componentSource2Provider and
   * componentSource3Provider have exactly the same type, so the three are told apart only by
   * position in the parameter lists, and swapping two of them would still compile.
   */
  private final Provider<ComponentSource> componentSourceProvider;

  private final Provider<LocationRateSource> locationRateSourceProvider;

  private final Provider<JedAITimeline> timelineProvider;

  private final Provider<ManagedTimeline> managedTimelineProvider;

  private final Provider<JedAISchedule> scheduleProvider;

  private final Provider<Status> statusProvider;

  private final Provider<LocationSettingsResponse> settingsResponseProvider;

  private final Provider<PersonalPoiManager> poiManagerProvider;

  /**
   * Second ComponentSource provider, kept separate from componentSourceProvider only by its place
   * in the parameter order.
   */
  private final Provider<ComponentSource> componentSource2Provider;

  /**
   * Third ComponentSource provider; its value is passed right after componentSource2's value in
   * get.
   */
  private final Provider<ComponentSource> componentSource3Provider;

  /**
   * Shares its type with baseContextSourceProvider, so only the parameter position decides which
   * provider lands in which field.
   */
  private final Provider<BaseContextSource> baseContextSource2Provider;

  private final Provider<SensorFileSource> sensorFileSourceProvider;

  private final Provider<CanceledListener> canceledListenerProvider;

  private final Provider<ProcessSource> processSourceProvider;

  /**
   * The three IntervalEvent providers differ only in the element type of their List, with
   * location, visit and activity models; generics keep them apart at compile time, but after
   * erasure they are the same runtime type, so a mix-up that got past an unchecked cast would not
   * be caught when the object is built.
   */
  private final Provider<IntervalEvent<List<LocationModel>>> locationEventProvider;

  private final Provider<IntervalEvent<List<VisitModel>>> visitEventProvider;

  private final Provider<IntervalEvent<List<ActivityModel>>> activityEventProvider;

  private final Provider<BroadcastSource> broadcastSourceProvider;

  private final Provider<CallbacksSource> callbacksSourceProvider;

  private final Provider<SettingsSource> settingsSourceProvider;

  private final Provider<DirsSource> dirsSourceProvider;

  /**
   * Named after its type, CpuStatsProvider, which this field wraps in a further Provider; get
   * keeps the unwrapped value in the local cpuStats.
   */
  private final Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider;

  private final Provider<StringSource> stringSourceProvider;

  private final Provider<UpdatingSource> updatingSourceProvider;

  private final Provider<FactorySource> factorySourceProvider;

  private final Provider<AltTagSource> altTagSourceProvider;

  private final Provider<ReadSource> readSourceProvider;

  private final Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> feedbackCreatorProvider;

  private final Provider<TraceSource> traceSourceProvider;

  private final Provider<CeaseSource> ceaseSourceProvider;

  private final Provider<WriteSource> writeSourceProvider;

  private final Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugCollectorProvider;

  private final Provider<UpdatesSource> updatesSourceProvider;

  private final Provider<BeginSource> beginSourceProvider;

  /**
   * Last provider in every parameter list; its value becomes the last argument of the
   * GeofencePlaces constructor.
   */
  private final Provider<DetectedActivity> activityProvider;

  /**
   * Private, so instances come only from create. The parameter order here must match both the
   * signature of create and the call inside it, because several parameters share a type and a
   * reordering would not cause a compile error.
   */
  private GeofencePlacesFactory(Provider<Context> contextProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<BaseContextSource> baseContextSourceProvider,
      Provider<CancellationState> cancellationStateProvider,
      Provider<NameSource> nameSourceProvider, Provider<InternalState> internalStateProvider,
      Provider<ShowSettings> showSettingsProvider,
      Provider<CompanionAccess> companionAccessProvider,
      Provider<UserIdSource> userIdSourceProvider,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider,
      Provider<IdExtractor> idExtractorProvider, Provider<ConfigStore> configStoreProvider,
      Provider<VisitStore> visitStoreProvider, Provider<CountryProvider> countryProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<DevTools> devToolsProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<CoreService> coreServiceProvider, Provider<MetricSource> metricSourceProvider,
      Provider<SizeSource> sizeSourceProvider, Provider<IdSource> idSourceProvider,
      Provider<PointsSource> pointsSourceProvider, Provider<BuilderSource> builderSourceProvider,
      Provider<ApiInternal> apiInternalProvider, Provider<DatabaseApi> databaseApiProvider,
      Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider,
      Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> serviceManagerProvider,
      Provider<LocationSettingsResult> settingsResultProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider,
      Provider<TripProvider> tripProviderProvider,
      Provider<StatsMetricProperty> statsPropertyProvider,
      Provider<ResultCodeSource> resultCodeSourceProvider,
      Provider<JsonSource> jsonSourceProvider, Provider<TagSource> tagSourceProvider,
      Provider<TripExporter> tripExporterProvider,
      Provider<ActivityLookup> activityLookupProvider,
      Provider<ConfigsSource> configsSourceProvider, Provider<UserContext> userContextProvider,
      Provider<SetSource> setSourceProvider, Provider<ComponentSource> componentSourceProvider,
      Provider<LocationRateSource> locationRateSourceProvider,
      Provider<JedAITimeline> timelineProvider, Provider<ManagedTimeline> managedTimelineProvider,
      Provider<JedAISchedule> scheduleProvider, Provider<Status> statusProvider,
      Provider<LocationSettingsResponse> settingsResponseProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<ComponentSource> componentSource2Provider,
      Provider<ComponentSource> componentSource3Provider,
      Provider<BaseContextSource> baseContextSource2Provider,
      Provider<SensorFileSource> sensorFileSourceProvider,
      Provider<CanceledListener> canceledListenerProvider,
      Provider<ProcessSource> processSourceProvider,
      Provider<IntervalEvent<List<LocationModel>>> locationEventProvider,
      Provider<IntervalEvent<List<VisitModel>>> visitEventProvider,
      Provider<IntervalEvent<List<ActivityModel>>> activityEventProvider,
      Provider<BroadcastSource> broadcastSourceProvider,
      Provider<CallbacksSource> callbacksSourceProvider,
      Provider<SettingsSource> settingsSourceProvider, Provider<DirsSource> dirsSourceProvider,
      Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider,
      Provider<StringSource> stringSourceProvider,
      Provider<UpdatingSource> updatingSourceProvider,
      Provider<FactorySource> factorySourceProvider, Provider<AltTagSource> altTagSourceProvider,
      Provider<ReadSource> readSourceProvider,
      Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> feedbackCreatorProvider,
      Provider<TraceSource> traceSourceProvider, Provider<CeaseSource> ceaseSourceProvider,
      Provider<WriteSource> writeSourceProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugCollectorProvider,
      Provider<UpdatesSource> updatesSourceProvider, Provider<BeginSource> beginSourceProvider,
      Provider<DetectedActivity> activityProvider) {
    // Each assignment copies one parameter into its same-named final field. Because the fields are
    // final, leaving one out fails compilation, but crossing two parameters of the same type, such
    // as the ComponentSource or BaseContextSource pairs, would compile and only show up in how
    // GeofencePlaces behaves.
    this.contextProvider = contextProvider;
    this.configSourceProvider = configSourceProvider;
    this.baseContextSourceProvider = baseContextSourceProvider;
    this.cancellationStateProvider = cancellationStateProvider;
    this.nameSourceProvider = nameSourceProvider;
    this.internalStateProvider = internalStateProvider;
    this.showSettingsProvider = showSettingsProvider;
    this.companionAccessProvider = companionAccessProvider;
    this.userIdSourceProvider = userIdSourceProvider;
    this.devicePropertiesProvider = devicePropertiesProvider;
    this.idExtractorProvider = idExtractorProvider;
    this.configStoreProvider = configStoreProvider;
    this.visitStoreProvider = visitStoreProvider;
    this.countryProvider = countryProvider;
    this.systemTimeProvider = systemTimeProvider;
    this.devToolsProvider = devToolsProvider;
    this.locationHistoryProvider = locationHistoryProvider;
    this.coreServiceProvider = coreServiceProvider;
    this.metricSourceProvider = metricSourceProvider;
    this.sizeSourceProvider = sizeSourceProvider;
    this.idSourceProvider = idSourceProvider;
    this.pointsSourceProvider = pointsSourceProvider;
    this.builderSourceProvider = builderSourceProvider;
    this.apiInternalProvider = apiInternalProvider;
    this.databaseApiProvider = databaseApiProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.settingsResultProvider = settingsResultProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.tripProviderProvider = tripProviderProvider;
    this.statsPropertyProvider = statsPropertyProvider;
    this.resultCodeSourceProvider = resultCodeSourceProvider;
    this.jsonSourceProvider = jsonSourceProvider;
    this.tagSourceProvider = tagSourceProvider;
    this.tripExporterProvider = tripExporterProvider;
    this.activityLookupProvider = activityLookupProvider;
    this.configsSourceProvider = configsSourceProvider;
    this.userContextProvider = userContextProvider;
    this.setSourceProvider = setSourceProvider;
    this.componentSourceProvider = componentSourceProvider;
    this.locationRateSourceProvider = locationRateSourceProvider;
    this.timelineProvider = timelineProvider;
    this.managedTimelineProvider = managedTimelineProvider;
    this.scheduleProvider = scheduleProvider;
    this.statusProvider = statusProvider;
    this.settingsResponseProvider = settingsResponseProvider;
    this.poiManagerProvider = poiManagerProvider;
    // The second and third ComponentSource fields are filled from the parameters of the same
    // names; keep these lines paired with their parameters when reordering.
    this.componentSource2Provider = componentSource2Provider;
    this.componentSource3Provider = componentSource3Provider;
    this.baseContextSource2Provider = baseContextSource2Provider;
    this.sensorFileSourceProvider = sensorFileSourceProvider;
    this.canceledListenerProvider = canceledListenerProvider;
    this.processSourceProvider = processSourceProvider;
    this.locationEventProvider = locationEventProvider;
    this.visitEventProvider = visitEventProvider;
    this.activityEventProvider = activityEventProvider;
    this.broadcastSourceProvider = broadcastSourceProvider;
    this.callbacksSourceProvider = callbacksSourceProvider;
    this.settingsSourceProvider = settingsSourceProvider;
    this.dirsSourceProvider = dirsSourceProvider;
    this.cpuStatsProvider = cpuStatsProvider;
    this.stringSourceProvider = stringSourceProvider;
    this.updatingSourceProvider = updatingSourceProvider;
    this.factorySourceProvider = factorySourceProvider;
    this.altTagSourceProvider = altTagSourceProvider;
    this.readSourceProvider = readSourceProvider;
    this.feedbackCreatorProvider = feedbackCreatorProvider;
    this.traceSourceProvider = traceSourceProvider;
    this.ceaseSourceProvider = ceaseSourceProvider;
    this.writeSourceProvider = writeSourceProvider;
    this.debugCollectorProvider = debugCollectorProvider;
    this.updatesSourceProvider = updatesSourceProvider;
    this.beginSourceProvider = beginSourceProvider;
    this.activityProvider = activityProvider;
  }

  /**
   * Returns a new GeofencePlaces on every call and caches nothing, so any reuse of a single
   * instance has to come from whoever calls get.
   */
  @Override
  public final Object get() {
    // Some dependencies are resolved here but not passed on to the instance.
    Context context = contextProvider.get();
    // Providers are called strictly in field order, one after another on the calling thread; any
    // provider whose get has side effects sees them happen in this sequence. If any call throws,
    // the exception leaves get and no GeofencePlaces is built.
    ConfigSource configSource = configSourceProvider.get();
    baseContextSourceProvider.get();
    CancellationState cancellationState = cancellationStateProvider.get();
    NameSource nameSource = nameSourceProvider.get();
    InternalState internalState = internalStateProvider.get();
    ShowSettings showSettings = showSettingsProvider.get();
    CompanionAccess companionAccess = companionAccessProvider.get();
    UserIdSource userIdSource = userIdSourceProvider.get();
    // Locals mirror the provider field names, and types that are not imported keep their full
    // package name here as well.
    com.fenronor.jedai.core.common.DeviceProperties deviceProperties = devicePropertiesProvider.get();
    IdExtractor idExtractor = idExtractorProvider.get();
    ConfigStore configStore = configStoreProvider.get();
    VisitStore visitStore = visitStoreProvider.get();
    CountryProvider country = countryProvider.get();
    com.fenronor.jedai.core.common.SystemTime systemTime = systemTimeProvider.get();
    DevTools devTools = devToolsProvider.get();
    com.fenronor.jedai.core.repository.location.LocationHistory locationHistory = locationHistoryProvider.get();
    CoreService coreService = coreServiceProvider.get();
    MetricSource metricSource = metricSourceProvider.get();
    SizeSource sizeSource = sizeSourceProvider.get();
    IdSource idSource = idSourceProvider.get();
    PointsSource pointsSource = pointsSourceProvider.get();
    BuilderSource builderSource = builderSourceProvider.get();
    ApiInternal apiInternal = apiInternalProvider.get();
    DatabaseApi databaseApi = databaseApiProvider.get();
    com.fenronor.jedai.core.storage.database.DatabaseHelper databaseHelper = databaseHelperProvider.get();
    com.fenronor.jedai.core.service.ForegroundServiceManager serviceManager = serviceManagerProvider.get();
    LocationSettingsResult settingsResult = settingsResultProvider.get();
    com.fenronor.jedai.core.reporter.ReportIDCreator reportIdCreator = reportIdCreatorProvider.get();
    TripProvider tripProvider = tripProviderProvider.get();
    StatsMetricProperty statsProperty = statsPropertyProvider.get();
    ResultCodeSource resultCodeSource = resultCodeSourceProvider.get();
    JsonSource jsonSource = jsonSourceProvider.get();
    TagSource tagSource = tagSourceProvider.get();
    TripExporter tripExporter = tripExporterProvider.get();
    ActivityLookup activityLookup = activityLookupProvider.get();
    ConfigsSource configsSource = configsSourceProvider.get();
    UserContext userContext = userContextProvider.get();
    SetSource setSource = setSourceProvider.get();
    // This value and the two ComponentSource values read below reach GeofencePlaces in the order
    // they are read: componentSource directly after setSource, and componentSource2 then
    // componentSource3 directly after poiManager.
    ComponentSource componentSource = componentSourceProvider.get();
    locationRateSourceProvider.get();
    JedAITimeline timeline = timelineProvider.get();
    ManagedTimeline managedTimeline = managedTimelineProvider.get();
    JedAISchedule schedule = scheduleProvider.get();
    Status status = statusProvider.get();
    settingsResponseProvider.get();
    PersonalPoiManager poiManager = poiManagerProvider.get();
    ComponentSource componentSource2 = componentSource2Provider.get();
    ComponentSource componentSource3 = componentSource3Provider.get();
    baseContextSource2Provider.get();
    sensorFileSourceProvider.get();
    CanceledListener canceledListener = canceledListenerProvider.get();
    ProcessSource processSource = processSourceProvider.get();
    // The interval events are read in location, visit and activity order and passed in that same
    // order, between processSource and broadcastSource.
    IntervalEvent<List<LocationModel>> locationEvent = locationEventProvider.get();
    IntervalEvent<List<VisitModel>> visitEvent = visitEventProvider.get();
    IntervalEvent<List<ActivityModel>> activityEvent = activityEventProvider.get();
    BroadcastSource broadcastSource = broadcastSourceProvider.get();
    CallbacksSource callbacksSource = callbacksSourceProvider.get();
    SettingsSource settingsSource = settingsSourceProvider.get();
    DirsSource dirsSource = dirsSourceProvider.get();
    com.fenronor.jedai.core.common.CpuStatsProvider cpuStats = cpuStatsProvider.get();
    StringSource stringSource = stringSourceProvider.get();
    UpdatingSource updatingSource = updatingSourceProvider.get();
    FactorySource factorySource = factorySourceProvider.get();
    AltTagSource altTagSource = altTagSourceProvider.get();
    ReadSource readSource = readSourceProvider.get();
    com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator feedbackCreator = feedbackCreatorProvider.get();
    TraceSource traceSource = traceSourceProvider.get();
    CeaseSource ceaseSource = ceaseSourceProvider.get();
    WriteSource writeSource = writeSourceProvider.get();
    com.fenronor.jedai.core.debug_report.DebugEventCollector debugCollector = debugCollectorProvider.get();
    UpdatesSource updatesSource = updatesSourceProvider.get();
    BeginSource beginSource = beginSourceProvider.get();
    // Fetched last and passed as the final constructor argument.
    DetectedActivity activity = activityProvider.get();
    // Arguments follow the order in which the locals were read, but positions do not line up with
    // field positions: componentSourceProvider is the 40th field, yet componentSource is the 39th
    // argument, because the baseContextSource value read third is not among the arguments. A new
    // dependency must be inserted at the matching position both here and in the GeofencePlaces
    // constructor.
    return new GeofencePlaces(context, configSource, cancellationState, nameSource, internalState, showSettings, companionAccess, userIdSource, deviceProperties, idExtractor, configStore, visitStore, country, systemTime, devTools, locationHistory, coreService, metricSource, sizeSource, idSource, pointsSource, builderSource, apiInternal, databaseApi, databaseHelper, serviceManager, settingsResult, reportIdCreator, tripProvider, statsProperty, resultCodeSource, jsonSource, tagSource, tripExporter, activityLookup, configsSource, userContext, setSource, componentSource, timeline, managedTimeline, schedule, status, poiManager, componentSource2, componentSource3, canceledListener, processSource, locationEvent, visitEvent, activityEvent, broadcastSource, callbacksSource, settingsSource, dirsSource, cpuStats, stringSource, updatingSource, factorySource, altTagSource, readSource, feedbackCreator, traceSource, ceaseSource, writeSource, debugCollector, updatesSource, beginSource, activity);
  }

  /**
   * The only way to obtain this factory, since the constructor is private. It stores the given
   * providers without calling any of them and without null checks, so a null provider is noticed
   * only as a NullPointerException when get reaches it.
   */
  public static GeofencePlacesFactory create(Provider<Context> contextProvider,
      Provider<ConfigSource> configSourceProvider,
      Provider<BaseContextSource> baseContextSourceProvider,
      Provider<CancellationState> cancellationStateProvider,
      Provider<NameSource> nameSourceProvider, Provider<InternalState> internalStateProvider,
      Provider<ShowSettings> showSettingsProvider,
      Provider<CompanionAccess> companionAccessProvider,
      Provider<UserIdSource> userIdSourceProvider,
      Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider,
      Provider<IdExtractor> idExtractorProvider, Provider<ConfigStore> configStoreProvider,
      Provider<VisitStore> visitStoreProvider, Provider<CountryProvider> countryProvider,
      Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider,
      Provider<DevTools> devToolsProvider,
      Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider,
      Provider<CoreService> coreServiceProvider, Provider<MetricSource> metricSourceProvider,
      Provider<SizeSource> sizeSourceProvider, Provider<IdSource> idSourceProvider,
      Provider<PointsSource> pointsSourceProvider, Provider<BuilderSource> builderSourceProvider,
      Provider<ApiInternal> apiInternalProvider, Provider<DatabaseApi> databaseApiProvider,
      Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider,
      Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> serviceManagerProvider,
      Provider<LocationSettingsResult> settingsResultProvider,
      Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider,
      Provider<TripProvider> tripProviderProvider,
      Provider<StatsMetricProperty> statsPropertyProvider,
      Provider<ResultCodeSource> resultCodeSourceProvider,
      Provider<JsonSource> jsonSourceProvider, Provider<TagSource> tagSourceProvider,
      Provider<TripExporter> tripExporterProvider,
      Provider<ActivityLookup> activityLookupProvider,
      Provider<ConfigsSource> configsSourceProvider, Provider<UserContext> userContextProvider,
      Provider<SetSource> setSourceProvider, Provider<ComponentSource> componentSourceProvider,
      Provider<LocationRateSource> locationRateSourceProvider,
      Provider<JedAITimeline> timelineProvider, Provider<ManagedTimeline> managedTimelineProvider,
      Provider<JedAISchedule> scheduleProvider, Provider<Status> statusProvider,
      Provider<LocationSettingsResponse> settingsResponseProvider,
      Provider<PersonalPoiManager> poiManagerProvider,
      Provider<ComponentSource> componentSource2Provider,
      Provider<ComponentSource> componentSource3Provider,
      Provider<BaseContextSource> baseContextSource2Provider,
      Provider<SensorFileSource> sensorFileSourceProvider,
      Provider<CanceledListener> canceledListenerProvider,
      Provider<ProcessSource> processSourceProvider,
      Provider<IntervalEvent<List<LocationModel>>> locationEventProvider,
      Provider<IntervalEvent<List<VisitModel>>> visitEventProvider,
      Provider<IntervalEvent<List<ActivityModel>>> activityEventProvider,
      Provider<BroadcastSource> broadcastSourceProvider,
      Provider<CallbacksSource> callbacksSourceProvider,
      Provider<SettingsSource> settingsSourceProvider, Provider<DirsSource> dirsSourceProvider,
      Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider,
      Provider<StringSource> stringSourceProvider,
      Provider<UpdatingSource> updatingSourceProvider,
      Provider<FactorySource> factorySourceProvider, Provider<AltTagSource> altTagSourceProvider,
      Provider<ReadSource> readSourceProvider,
      Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> feedbackCreatorProvider,
      Provider<TraceSource> traceSourceProvider, Provider<CeaseSource> ceaseSourceProvider,
      Provider<WriteSource> writeSourceProvider,
      Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugCollectorProvider,
      Provider<UpdatesSource> updatesSourceProvider, Provider<BeginSource> beginSourceProvider,
      Provider<DetectedActivity> activityProvider) {
    // Forwards every parameter unchanged and in declaration order to the private constructor; the
    // two parameter lists must stay identical in order and type.
    return new GeofencePlacesFactory(contextProvider, configSourceProvider, baseContextSourceProvider, cancellationStateProvider, nameSourceProvider, internalStateProvider, showSettingsProvider, companionAccessProvider, userIdSourceProvider, devicePropertiesProvider, idExtractorProvider, configStoreProvider, visitStoreProvider, countryProvider, systemTimeProvider, devToolsProvider, locationHistoryProvider, coreServiceProvider, metricSourceProvider, sizeSourceProvider, idSourceProvider, pointsSourceProvider, builderSourceProvider, apiInternalProvider, databaseApiProvider, databaseHelperProvider, serviceManagerProvider, settingsResultProvider, reportIdCreatorProvider, tripProviderProvider, statsPropertyProvider, resultCodeSourceProvider, jsonSourceProvider, tagSourceProvider, tripExporterProvider, activityLookupProvider, configsSourceProvider, userContextProvider, setSourceProvider, componentSourceProvider, locationRateSourceProvider, timelineProvider, managedTimelineProvider, scheduleProvider, statusProvider, settingsResponseProvider, poiManagerProvider, componentSource2Provider, componentSource3Provider, baseContextSource2Provider, sensorFileSourceProvider, canceledListenerProvider, processSourceProvider, locationEventProvider, visitEventProvider, activityEventProvider, broadcastSourceProvider, callbacksSourceProvider, settingsSourceProvider, dirsSourceProvider, cpuStatsProvider, stringSourceProvider, updatingSourceProvider, factorySourceProvider, altTagSourceProvider, readSourceProvider, feedbackCreatorProvider, traceSourceProvider, ceaseSourceProvider, writeSourceProvider, debugCollectorProvider, updatesSourceProvider, beginSourceProvider, activityProvider);
  }
}
