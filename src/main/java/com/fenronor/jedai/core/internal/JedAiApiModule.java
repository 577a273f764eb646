/*
 * Assembles the JedAI API object graph. A Builder collects a Context, a Handler and a
 * JedAIApiDependencies, and build() hands them with four module objects to JedAIApiComponentImpl,
 * whose constructor links one Provider per binding but creates no graph object. Many bindings are
 * thin adapters that call JedAIApiDependencies again on every get(). Locally built pieces are
 * wrapped in DoubleCheck so each exists once per component: the alarm scheduler chain, the
 * report-factory bindings and their registry, the data collectors and JedAIApiCore. Component
 * methods either read JedAIApiDependencies directly or go through those cached providers, and
 * inject() fills a JedAIApiWrapperThreadSafe with JedAIApiCore deferred behind a Lazy.
 * JedAiApiModule itself only contributes three bindings that expose implementation types under
 * interface types.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.common.ActivityModel;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.LocationModel;
import com.fenronor.jedai.common.VisitModel;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.Module;
import dagger.Provides;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

@Module
public final class JedAiApiModule {

    /**
     * A request for PoiStore receives whatever object Dagger built for PoiStoreImpl in that
     * request.
     */
    @Provides
    public final PoiStore providePoiStore(PoiStoreImpl poiStore) {
        return poiStore;
    }

    /**
     * Exposes the PlaceV2$Manifest object as a ManifestSource without wrapping or copying the
     * reference.
     */
    @Provides
    public final ManifestSource provideManifestSource(PlaceV2$Manifest manifest) {
        return manifest;
    }

    /**
     * A request for TimelineStore through this module receives the TimelineStoreImpl object.
     * JedAIApiComponentImpl below takes its TimelineStore from JedAIApiDependencies instead.
     */
    @Provides
    public final TimelineStore provideTimelineStore(TimelineStoreImpl timelineStore) {
        return timelineStore;
    }

    /**
     * Collects the three inputs one component needs. Setters return this for chaining and keep the
     * last value given. build() can be called more than once, and each call yields a new
     * component.
     */
    public static final class Builder implements com.fenronor.jedai.core.api.JedAIApiComponent.Builder {
        /**
         * Assigned only inside build(), which fills it with a new JedAiCoreModule on the first
         * call. Later build() calls on the same Builder reuse that object, so two components built
         * from one Builder share a JedAiCoreModule while each receives its own
         * SystemServicesModule, DataCollectionModule and ReportFactoryModule.
         */
        private JedAiCoreModule moduleInstance;
        private JedAIApiDependencies dependencies;
        private Context context;
        private Handler handler;

        @Override
        public final Builder dependencies(JedAIApiDependencies dependencies) {
            // checkNotNull throws NullPointerException here, so a null fails at the setter rather
            // than later as a missing requirement in build(). A second call replaces the earlier
            // JedAIApiDependencies.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public final Builder mainHandler(Handler handler) {
            // The Handler is stored as given and later wrapped by InstanceFactory for
            // StateMonitor. A null is refused at once with NullPointerException.
            this.handler = Preconditions.checkNotNull(handler);
            return this;
        }

        @Override
        public final Builder context(Context context) {
            // This Context is later returned unchanged by providesContext and wrapped as
            // contextProvider. A null is rejected immediately rather than at build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public final com.fenronor.jedai.core.api.JedAIApiComponent build() {
            // Requirements are checked in this order. With several inputs missing, the
            // IllegalStateException names Context first, then Handler, then JedAIApiDependencies.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.handler, Handler.class);
            Preconditions.checkBuilderRequirement(this.dependencies, JedAIApiDependencies.class);

            // moduleInstance is null only on the first build(), so this branch runs once per
            // Builder.
            if (this.moduleInstance == null) {
                this.moduleInstance = new JedAiCoreModule();
            }

            // Every build() creates fresh SystemServicesModule, DataCollectionModule and
            // ReportFactoryModule objects and a new component. Cached bindings are therefore never
            // shared across components. For example, building twice and asking each component for
            // its JedAIApiCore through inject() yields two separate cores.
            return new JedAIApiComponentImpl(new SystemServicesModule(), this.moduleInstance, new DataCollectionModule(),
                    new ReportFactoryModule(), this.dependencies, this.context, this.handler);
        }
    }

    /**
     * Component implementation that wires the JedAI API graph from the external dependencies and the modules.
     */
    static final class JedAIApiComponentImpl implements com.fenronor.jedai.core.api.JedAIApiComponent {
        /**
         * Kept for the component methods below that read straight from JedAIApiDependencies. Those
         * methods call into it again on each call rather than through a cached field.
         */
        private final JedAIApiDependencies dependencies;
        /**
         * The builder's Context, kept so providesContext and provideMetaDataGenerator can use it
         * without going through contextProvider.
         */
        private final Context context;
        /**
         * Fields wrapped in DoubleCheck.provider hand out one instance per component after the
         * first get(), with thread-safe creation. The other fields, including every adapter that
         * reads JedAIApiDependencies, do not cache: each get() builds or fetches again.
         */
        private Provider<com.fenronor.jedai.core.api.JedAIApiInternal> jedAiApiInternalProvider;
        /**
         * contextProvider and handlerProvider are InstanceFactory wrappers. Their get() returns
         * the exact object given to the builder each time and constructs nothing.
         */
        private Provider<Context> contextProvider;
        private Provider<CoreSettings> coreSettingsProvider;
        private Provider<AlarmManager> alarmManagerProvider;
        private Provider<AlarmManagerWrapper> alarmManagerWrapperProvider;
        private Provider<AlarmSchedulerImpl> alarmSchedulerImplProvider;
        private Provider<AlarmScheduler> alarmSchedulerProvider;
        private Provider<TaskScheduler> taskSchedulerProvider;
        private Provider<ConfigRepository> configRepositoryProvider;
        private Provider<PermissionChecker> permissionCheckerProvider;
        private Provider<ReportSender> reportSenderProvider;
        private Provider<NetworkMonitor> networkMonitorProvider;
        private Provider<BatteryMonitor> batteryMonitorProvider;
        private Provider<EventBus> eventBusProvider;
        private Provider<Handler> handlerProvider;
        private Provider<StateMonitor> stateMonitorProvider;
        private Provider<ControlAccess$Companion> controlAccessProvider;
        private Provider<LocationSettingsResult> locationSettingsResultProvider;
        private Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider;
        private Provider<ReportQueue> reportQueueProvider;
        private Provider<ReportUploader> reportUploaderProvider;
        private Provider<InternalMsDataSource> internalMsDataSourceProvider;
        private Provider<MsDataReportFactory> msDataReportFactoryProvider;
        /**
         * The six IReportFactory provider fields share one interface type and differ only in which
         * concrete factory they wrap. All six reach ReportFactoryRegistry, and only their argument
         * position there tells them apart.
         */
        private Provider<com.fenronor.jedai.core.reporter.IReportFactory> msDataIReportFactoryProvider;
        private Provider<ReportStorage> reportStorageProvider;
        private Provider<DataFeed<ReportRecord>> storageReportFeedProvider;
        private Provider<ReportScheduler> reportSchedulerProvider;
        private Provider<StorageReportFactory> storageReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.reporter.IReportFactory> storageIReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;
        private Provider<DeviceInfoImpl> deviceInfoImplProvider;
        private Provider<DeviceInfo> deviceInfoProvider;
        private Provider<ErrorReporter> errorReporterProvider;
        private Provider<HardwareInfo> hardwareInfoProvider;
        private Provider<DeviceReportFactory> deviceReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.reporter.IReportFactory> deviceIReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;
        private Provider<com.fenronor.jedai.core.reporter.MetaDataGenerator> metaDataGeneratorProvider;
        private Provider<DataFeed<ReportRecord>> metaDataReportFeedProvider;
        private Provider<MetaDataReportFactory> metaDataReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.reporter.IReportFactory> metaDataIReportFactoryProvider;
        private Provider<BasicReportFactory> basicReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.reporter.IReportFactory> basicIReportFactoryProvider;
        private Provider<FileStore> fileStoreProvider;
        private Provider<FileReportFactory> fileReportFactoryProvider;
        private Provider<com.fenronor.jedai.core.reporter.IReportFactory> fileIReportFactoryProvider;
        private Provider<ReportFactoryRegistry> reportFactoryRegistryProvider;
        private Provider<UserRepository> userRepositoryProvider;
        private Provider<GeofenceManager> geofenceManagerProvider;
        private Provider<PoiRepository> poiRepositoryProvider;
        private Provider<RegionResolver> regionResolverProvider;
        private Provider<DevTools> devToolsProvider;
        private Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;
        private Provider<VisitHistory> visitHistoryProvider;
        private Provider<TripManager> tripManagerProvider;
        private Provider<TripHistory> tripHistoryProvider;
        private Provider<TimelineStore> timelineStoreProvider;
        private Provider<PlaceRepository> placeRepositoryProvider;
        private Provider<InternalApiSource> internalApiSourceProvider;
        private Provider<DatabaseApi> databaseApiProvider;
        private Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> databaseHelperProvider;
        private Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> foregroundServiceManagerProvider;
        private Provider<MotionDetector> motionDetectorProvider;
        private Provider<StatsMetricProperty> statsMetricPropertyProvider;
        private Provider<StatsCollector> statsCollectorProvider;
        private Provider<SensorRecorder> sensorRecorderProvider;
        private Provider<ActivityIndex> activityIndexProvider;
        private Provider<DetectorConfig> detectorConfigProvider;
        private Provider<ClusteringEngine> clusteringEngineProvider;
        private Provider<SettingsStore> settingsStoreProvider;
        /**
         * coreToggleProvider, syncToggleProvider and uploadToggleProvider share the FeatureToggle
         * type and differ only in the JedAIApiDependencies method they call. JedAIApiCore_Factory
         * tells them apart by position alone.
         */
        private Provider<FeatureToggle> coreToggleProvider;
        private Provider<ApiLogger> apiLoggerProvider;
        private Provider<JedAITimeline> jedAITimelineProvider;
        private Provider<ScheduleManager> scheduleManagerProvider;
        private Provider<JedAISchedule> jedAIScheduleProvider;
        private Provider<Status> statusProvider;
        private Provider<LocationSettingsResponse> locationSettingsResponseProvider;
        private Provider<PersonalPoiManager> personalPoiManagerProvider;
        private Provider<FeatureToggle> syncToggleProvider;
        private Provider<FeatureToggle> uploadToggleProvider;
        /**
         * This is a second AlarmScheduler source, read from JedAIApiDependencies on every get().
         * alarmSchedulerProvider instead builds one locally from AlarmSchedulerImpl and caches it.
         * Both reach JedAIApiCore, and nothing here makes them the same object.
         */
        private Provider<AlarmScheduler> sharedAlarmSchedulerProvider;
        private Provider<SensorDataStore> sensorDataStoreProvider;
        private Provider<LocationDataSource> locationDataSourceProvider;
        private Provider<DataRepository<List<LocationModel>>> locationRepositoryProvider;
        /**
         * This DebugEventCollector is the class in this package. It is a different type from
         * com.fenronor.jedai.core.debug_report.DebugEventCollector, which
         * debugEventCollectorProvider holds.
         */
        private Provider<DebugEventCollector> locationCollectorProvider;
        private Provider<DataCollector<List<LocationModel>>> locationDataCollectorProvider;
        private Provider<VisitDataSource> visitDataSourceProvider;
        private Provider<DataRepository<List<VisitModel>>> visitRepositoryProvider;
        private Provider<VisitCollector> visitCollectorProvider;
        private Provider<DataCollector<List<VisitModel>>> visitDataCollectorProvider;
        private Provider<ActivityDataSource> activityDataSourceProvider;
        private Provider<DataRepository<List<ActivityModel>>> activityRepositoryProvider;
        private Provider<ActivityCollector> activityCollectorProvider;
        private Provider<DataCollector<List<ActivityModel>>> activityDataCollectorProvider;
        private Provider<EventDispatcher> eventDispatcherProvider;
        private Provider<StorageManager> storageManagerProvider;
        private Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProviderProvider;
        private Provider<StatusReporter> statusReporterProvider;
        private Provider<AppStateMonitor> appStateMonitorProvider;
        private Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftFactoryProvider;
        private Provider<CampaignManager> campaignManagerProvider;
        private Provider<StateReader> stateReaderProvider;
        private Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> feedbackCreatorProvider;
        private Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> preferencesFactoryProvider;
        private Provider<UsageTracker> usageTrackerProvider;
        private Provider<StateWriter> stateWriterProvider;
        private Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider;
        private Provider<PoiTransitionSource> poiTransitionSourceProvider;
        private Provider<PoiTransitionListener> poiTransitionListenerProvider;
        private Provider<DayScheduler> daySchedulerProvider;
        private Provider<DetectedActivity> detectedActivityProvider;
        /**
         * The cached JedAIApiCore. It is assigned last because its factory receives a long list of
         * the other provider fields. inject() hands it to the wrapper as a Lazy.
         */
        private Provider<JedAIApiCore> jedAIApiCoreProvider;

        /**
         * The order of these assignments matters. Each field's current value is passed into the
         * next create call, so a provider must be assigned before any line that uses it. If an
         * assignment moves below its first use, null is handed to that factory, and the failure
         * only shows when the binding is first requested. The constructor itself creates no graph
         * object: DoubleCheck.provider and InstanceFactory do not call get(), and the
         * JedAIApiDependencies adapters only call into dependencies from their own get().
         */
        JedAIApiComponentImpl(SystemServicesModule systemServicesModule, JedAiCoreModule coreModule,
                DataCollectionModule dataCollectionModule, ReportFactoryModule reportFactoryModule,
                JedAIApiDependencies dependencies, Context context, Handler handler) {
            this.dependencies = dependencies;
            this.context = context;
            // Cached and built from coreModule alone. JedAIApiCore does not receive it, so it is
            // reached only through providesJedAiApiInternal.
            this.jedAiApiInternalProvider = DoubleCheck.provider(JedAiCoreModule_ProvidesJedAiApiInternalFactory.create(coreModule));
            // InstanceFactory.create rejects a null instance with NullPointerException. build()
            // has already required a non-null Context before this constructor runs.
            this.contextProvider = InstanceFactory.create(context);
            // Only JedAIApiCore_Factory reads this adapter. Constructing it makes no call into
            // dependencies.
            this.coreSettingsProvider = new CoreSettingsProvider(dependencies);
            // Four cached steps build the local alarm scheduler. Context gives an AlarmManager
            // through SystemServicesModule, AlarmManagerWrapper combines the two,
            // AlarmSchedulerImpl adds the Context again, and SystemServicesModule exposes the
            // result as AlarmScheduler. Because each step is a DoubleCheck, the first
            // alarmSchedulerProvider.get() creates every step once, and later gets reuse them.
            this.alarmManagerProvider = DoubleCheck.provider(SystemServicesModule_ProvideAlarmManagerFactory.create(systemServicesModule, this.contextProvider));
            this.alarmManagerWrapperProvider = DoubleCheck.provider(AlarmManagerWrapper_Factory.create(this.contextProvider, this.alarmManagerProvider));
            this.alarmSchedulerImplProvider = DoubleCheck.provider(AlarmSchedulerImpl_Factory.create(this.alarmManagerWrapperProvider, this.contextProvider));
            this.alarmSchedulerProvider = DoubleCheck.provider(SystemServicesModule_ProvideAlarmSchedulerFactory.create(systemServicesModule, this.alarmSchedulerImplProvider));
            this.taskSchedulerProvider = new TaskSchedulerProvider(dependencies);
            this.configRepositoryProvider = new ConfigRepositoryProvider(dependencies);
            this.permissionCheckerProvider = new PermissionCheckerProvider(dependencies);
            this.reportSenderProvider = new ReportSenderProvider(dependencies);
            this.networkMonitorProvider = new NetworkMonitorProvider(dependencies);
            this.batteryMonitorProvider = new BatteryMonitorProvider(dependencies);
            this.eventBusProvider = new EventBusProvider(dependencies);
            this.handlerProvider = InstanceFactory.create(handler);
            // StateMonitor is not cached here, and several of its inputs are JedAIApiDependencies
            // adapters that fetch on each get(). It receives the Handler given to the builder
            // through handlerProvider.
            this.stateMonitorProvider = StateMonitor_Factory.create(this.permissionCheckerProvider, this.reportSenderProvider, this.networkMonitorProvider, this.batteryMonitorProvider, this.eventBusProvider, this.handlerProvider);
            this.controlAccessProvider = new ControlAccessProvider(dependencies);
            this.locationSettingsResultProvider = new LocationSettingsResultProvider(dependencies);
            this.reportIdCreatorProvider = new ReportIdCreatorProvider(dependencies);
            this.reportQueueProvider = new ReportQueueProvider(dependencies);
            this.reportUploaderProvider = new ReportUploaderProvider(dependencies);
            this.internalMsDataSourceProvider = new InternalMsDataSourceProvider(dependencies);
            // Start of the MsData report path. This concrete factory is not cached and takes seven
            // inputs, six of them JedAIApiDependencies adapters. msDataReportFactoryProvider is
            // read only by the cached wrapper on the next line, so MsDataReportFactory is
            // constructed at most once per component.
            this.msDataReportFactoryProvider = MsDataReportFactory_Factory.create(this.contextProvider, this.locationSettingsResultProvider, this.reportIdCreatorProvider, this.reportQueueProvider, this.reportSenderProvider, this.reportUploaderProvider, this.internalMsDataSourceProvider);
            // ReportFactoryModule turns the concrete factory into an IReportFactory, and this
            // DoubleCheck is the cache point for the pair.
            this.msDataIReportFactoryProvider = DoubleCheck.provider(ReportFactoryModule_ProvideMsDataReportFactoryFactory.create(reportFactoryModule, this.msDataReportFactoryProvider));
            this.reportStorageProvider = new ReportStorageProvider(dependencies);
            this.storageReportFeedProvider = new StorageReportFeedProvider(dependencies);
            this.reportSchedulerProvider = new ReportSchedulerProvider(dependencies);
            // Storage report path, with the same pattern and six inputs. storageReportFeedProvider
            // is one of two DataFeed<ReportRecord> adapters, and the metadata path below uses the
            // other. Swapping them in either factory call would still compile but would give each
            // factory the other feed.
            this.storageReportFactoryProvider = StorageReportFactory_Factory.create(this.contextProvider, this.reportIdCreatorProvider, this.locationSettingsResultProvider, this.reportStorageProvider, this.storageReportFeedProvider, this.reportSchedulerProvider);
            this.storageIReportFactoryProvider = DoubleCheck.provider(ReportFactoryModule_ProvideStorageReportFactoryFactory.create(reportFactoryModule, this.storageReportFactoryProvider));
            this.devicePropertiesProvider = new DevicePropertiesProvider(dependencies);
            // DeviceInfoImpl is not cached. The next line's DoubleCheck wraps the DeviceInfo that
            // coreModule produces from it, so one DeviceInfo exists per component, and
            // DeviceReportFactory and JedAIApiCore both receive that same cached provider.
            this.deviceInfoImplProvider = DeviceInfoImpl_Factory.create(this.contextProvider, this.devicePropertiesProvider);
            this.deviceInfoProvider = DoubleCheck.provider(com.fenronor.jedai.core.internal.VehicleTypeDetectionResult$Companion.create(coreModule, this.deviceInfoImplProvider));
            this.errorReporterProvider = new ErrorReporterProvider(dependencies);
            this.hardwareInfoProvider = new HardwareInfoProvider(dependencies);
            // Device report path with nine inputs: the cached deviceInfoProvider, the Context and
            // seven adapters. Its IReportFactory wrapper on the next line is cached like the
            // others.
            this.deviceReportFactoryProvider = DeviceReportFactory_Factory.create(this.locationSettingsResultProvider, this.reportSenderProvider, this.reportIdCreatorProvider, this.devicePropertiesProvider, this.deviceInfoProvider, this.contextProvider, this.batteryMonitorProvider, this.errorReporterProvider, this.hardwareInfoProvider);
            this.deviceIReportFactoryProvider = DoubleCheck.provider(ReportFactoryModule_ProvideDeviceReportFactoryFactory.create(reportFactoryModule, this.deviceReportFactoryProvider));
            this.systemTimeProvider = new SystemTimeProvider(dependencies);
            // This MetaDataGenerator binding is not cached, so each get() yields a separate
            // generator for MetaDataReportFactory, FileReportFactory or the UsageTracker factory.
            // provideMetaDataGenerator further down builds yet another one by hand from the same
            // three JedAIApiDependencies methods.
            this.metaDataGeneratorProvider = MetaDataGenerator_Factory.create(this.contextProvider, this.devicePropertiesProvider, this.reportIdCreatorProvider, this.systemTimeProvider);
            this.metaDataReportFeedProvider = new MetaDataReportFeedProvider(dependencies);
            // Metadata report path. It combines the uncached generator with the report storage,
            // internal MS data source, metadata feed and report scheduler adapters.
            this.metaDataReportFactoryProvider = MetaDataReportFactory_Factory.create(this.contextProvider, this.metaDataGeneratorProvider, this.reportStorageProvider, this.internalMsDataSourceProvider, this.metaDataReportFeedProvider, this.reportSchedulerProvider);
            this.metaDataIReportFactoryProvider = DoubleCheck.provider(ReportFactoryModule_ProvideMetaDataReportFactoryFactory.create(reportFactoryModule, this.metaDataReportFactoryProvider));
            // Basic report path, the smallest one: it needs only the Context and the ReportSender
            // adapter.
            this.basicReportFactoryProvider = BasicReportFactory_Factory.create(this.contextProvider, this.reportSenderProvider);
            this.basicIReportFactoryProvider = DoubleCheck.provider(ReportFactoryModule_ProvideBasicReportFactoryFactory.create(reportFactoryModule, this.basicReportFactoryProvider));
            this.fileStoreProvider = new FileStoreProvider(dependencies);
            // File report path. The FileStore adapter, an uncached MetaDataGenerator and the
            // ReportSender adapter feed it.
            this.fileReportFactoryProvider = FileReportFactory_Factory.create(this.contextProvider, this.fileStoreProvider, this.metaDataGeneratorProvider, this.reportSenderProvider);
            this.fileIReportFactoryProvider = DoubleCheck.provider(ReportFactoryModule_ProvideFileReportFactoryFactory.create(reportFactoryModule, this.fileReportFactoryProvider));
            // The registry takes the six cached IReportFactory providers in a fixed order: MsData,
            // storage, device, metadata, basic, file. Since all six share one type, only this
            // order tells them apart. The registry itself is cached and is passed to JedAIApiCore.
            this.reportFactoryRegistryProvider = DoubleCheck.provider(ReportFactoryRegistry_Factory.create(this.msDataIReportFactoryProvider, this.storageIReportFactoryProvider,
                    this.deviceIReportFactoryProvider, this.metaDataIReportFactoryProvider, this.basicIReportFactoryProvider, this.fileIReportFactoryProvider));
            // From here through sensorDataStoreProvider every binding is an uncached
            // JedAIApiDependencies adapter that depends on no other field. Their order among
            // themselves is free, but each must still be assigned before the data-collection lines
            // or JedAIApiCore_Factory.create read it.
            this.userRepositoryProvider = new UserRepositoryProvider(dependencies);
            this.geofenceManagerProvider = new GeofenceManagerProvider(dependencies);
            this.poiRepositoryProvider = new PoiRepositoryProvider(dependencies);
            this.regionResolverProvider = new RegionResolverProvider(dependencies);
            this.devToolsProvider = new DevToolsProvider(dependencies);
            this.locationHistoryProvider = new LocationHistoryProvider(dependencies);
            this.visitHistoryProvider = new VisitHistoryProvider(dependencies);
            this.tripManagerProvider = new TripManagerProvider(dependencies);
            this.tripHistoryProvider = new TripHistoryProvider(dependencies);
            this.timelineStoreProvider = new TimelineStoreProvider(dependencies);
            this.placeRepositoryProvider = new PlaceRepositoryProvider(dependencies);
            this.internalApiSourceProvider = new InternalApiSourceProvider(dependencies);
            // databaseApiProvider is the shared source for the three data-collection chains below
            // and for JedAIApiCore. It must stay above the LocationDataSource, VisitDataSource and
            // activity data source lines that read it.
            this.databaseApiProvider = new DatabaseApiProvider(dependencies);
            this.databaseHelperProvider = new DatabaseHelperProvider(dependencies);
            this.foregroundServiceManagerProvider = new ForegroundServiceManagerProvider(dependencies);
            this.motionDetectorProvider = new MotionDetectorProvider(dependencies);
            this.statsMetricPropertyProvider = new StatsMetricPropertyProvider(dependencies);
            this.statsCollectorProvider = new StatsCollectorProvider(dependencies);
            this.sensorRecorderProvider = new SensorRecorderProvider(dependencies);
            this.activityIndexProvider = new ActivityIndexProvider(dependencies);
            this.detectorConfigProvider = new DetectorConfigProvider(dependencies);
            this.clusteringEngineProvider = new ClusteringEngineProvider(dependencies);
            this.settingsStoreProvider = new SettingsStoreProvider(dependencies);
            this.coreToggleProvider = new CoreToggleProvider(dependencies);
            this.apiLoggerProvider = new ApiLoggerProvider(dependencies);
            this.jedAITimelineProvider = new JedAITimelineProvider(dependencies);
            this.scheduleManagerProvider = new ScheduleManagerProvider(dependencies);
            this.jedAIScheduleProvider = new JedAIScheduleProvider(dependencies);
            this.statusProvider = new StatusProvider(dependencies);
            this.locationSettingsResponseProvider = new LocationSettingsResponseProvider(dependencies);
            this.personalPoiManagerProvider = new PersonalPoiManagerProvider(dependencies);
            this.syncToggleProvider = new SyncToggleProvider(dependencies);
            this.uploadToggleProvider = new UploadToggleProvider(dependencies);
            this.sharedAlarmSchedulerProvider = new AlarmSchedulerProvider(dependencies);
            this.sensorDataStoreProvider = new SensorDataStoreProvider(dependencies);
            // Location chain. A fresh LocationMapper and the DatabaseApi adapter make an uncached
            // LocationDataSource, which DataCollectionModule turns into a cached repository.
            // locationDataSourceProvider has no other reader, so the data source is built at most
            // once, when the repository is first requested.
            this.locationDataSourceProvider = LocationDataSource_Factory.create(LocationMapper_Factory.create(), this.databaseApiProvider);
            this.locationRepositoryProvider = DoubleCheck.provider(DataCollectionModule_ProvideLocationRepositoryFactory.create(dataCollectionModule, this.locationDataSourceProvider));
            // DebugEventCollector_Factory wraps the cached location repository. The collector
            // itself is not cached, but the DataCollector binding on the next line is, so one
            // location DataCollector exists per component.
            this.locationCollectorProvider = DebugEventCollector_Factory.create(this.locationRepositoryProvider);
            this.locationDataCollectorProvider = DoubleCheck.provider(DataCollectionModule_ProvideLocationCollectorFactory.create(dataCollectionModule, this.locationCollectorProvider));
            // Visit chain, with the same shape as the location chain. The objects from
            // IntervalData$Companion.create() and JedAiCollectionModelException.create(), plus the
            // DatabaseApi adapter, make the VisitDataSource. The repository and DataCollector are
            // cached, while the source and the collector are not.
            this.visitDataSourceProvider = VisitDataSource_Factory.create(IntervalData$Companion.create(),
                    JedAiCollectionModelException.create(), this.databaseApiProvider);
            this.visitRepositoryProvider = DoubleCheck.provider(DataCollectionModule_ProvideVisitRepositoryFactory.create(dataCollectionModule, this.visitDataSourceProvider));
            // IntervalDataList$Companion.create builds the visit collector from the cached visit
            // repository. It is not cached, but its only reader on the next line is.
            this.visitCollectorProvider = IntervalDataList$Companion.create(this.visitRepositoryProvider);
            this.visitDataCollectorProvider = DoubleCheck.provider(DataCollectionModule_ProvideVisitCollectorFactory.create(dataCollectionModule,
                    this.visitCollectorProvider));
            // The unqualified JedAIFeedbackCreator resolves to the class in this package. It is
            // not com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator, which
            // feedbackCreatorProvider supplies.
            this.activityDataSourceProvider = JedAIFeedbackCreator.create(ActivityMapper_Factory.create(), this.databaseApiProvider);
            // Activity chain, again with the same shape: the repository and DataCollector are
            // cached, while the source and ActivityCollector are not. The three DataCollector
            // providers reach JedAIApiCore as separate arguments, each with its own element type.
            this.activityRepositoryProvider = DoubleCheck.provider(DataCollectionModule_ProvideActivityRepositoryFactory.create(dataCollectionModule, this.activityDataSourceProvider));
            this.activityCollectorProvider = ActivityCollector_Factory.create(this.activityRepositoryProvider);
            this.activityDataCollectorProvider = DoubleCheck.provider(DataCollectionModule_ProvideActivityCollectorFactory.create(dataCollectionModule, this.activityCollectorProvider));
            // Another run of adapters. All of them go only to JedAIApiCore except
            // preferencesFactoryProvider, which only the UsageTracker line below reads.
            this.eventDispatcherProvider = new EventDispatcherProvider(dependencies);
            this.storageManagerProvider = new StorageManagerProvider(dependencies);
            this.cpuStatsProviderProvider = new CpuStatsProviderProvider(dependencies);
            this.statusReporterProvider = new StatusReporterProvider(dependencies);
            this.appStateMonitorProvider = new AppStateMonitorProvider(dependencies);
            this.meanShiftFactoryProvider = new MeanShiftFactoryProvider(dependencies);
            this.campaignManagerProvider = new CampaignManagerProvider(dependencies);
            this.stateReaderProvider = new StateReaderProvider(dependencies);
            this.feedbackCreatorProvider = new FeedbackCreatorProvider(dependencies);
            this.preferencesFactoryProvider = new PreferencesFactoryProvider(dependencies);
            // The unqualified SystemTime resolves to the class in this package, since no import
            // covers it. It is not com.fenronor.jedai.core.common.SystemTime, which
            // systemTimeProvider supplies. usageTrackerProvider is not cached, so each get()
            // yields a fresh result.
            this.usageTrackerProvider = SystemTime.create(this.contextProvider, this.systemTimeProvider, this.regionResolverProvider,
                    this.preferencesFactoryProvider, this.metaDataGeneratorProvider);
            // StateWriter needs only the Context and is not cached, so each get() builds a new
            // one. StateReader, by contrast, comes from JedAIApiDependencies.
            this.stateWriterProvider = StateWriter_Factory.create(this.contextProvider);
            this.debugEventCollectorProvider = new DebugEventCollectorProvider(dependencies);
            // The PersonalPoiManager adapter feeds JedAIApiCore directly and, through
            // ActivityTransition$Builder.create, this PoiTransitionSource. The source is not
            // cached, but the listener that coreModule builds from it on the next line is, so the
            // source is resolved at most once for that listener.
            this.poiTransitionSourceProvider = ActivityTransition$Builder.create(this.personalPoiManagerProvider);
            this.poiTransitionListenerProvider = DoubleCheck.provider(JedAiCoreModule_ProvidePoiTransitionListenerFactory.create(coreModule, this.poiTransitionSourceProvider));
            this.daySchedulerProvider = new DaySchedulerProvider(dependencies);
            // The local variable holds the same DetectedActivityProvider object as the field.
            // Passing it as the final argument is equivalent to passing
            // this.detectedActivityProvider.
            DetectedActivityProvider detectedActivity;
            this.detectedActivityProvider = detectedActivity = new DetectedActivityProvider(dependencies);
            // Arguments are positional. Swapping the three FeatureToggle providers, or the two
            // AlarmScheduler providers (the cached local one third, the shared adapter later),
            // would still compile but would hand JedAIApiCore the wrong objects. The factory runs
            // once, on the first get(), and that is when the adapters passed here are first called
            // along this path.
            this.jedAIApiCoreProvider = DoubleCheck.provider(JedAIApiCore_Factory.create(this.contextProvider, this.coreSettingsProvider, this.alarmSchedulerProvider,
                    this.taskSchedulerProvider, this.configRepositoryProvider, this.stateMonitorProvider, this.permissionCheckerProvider, this.controlAccessProvider,
                    this.reportFactoryRegistryProvider, this.devicePropertiesProvider, this.userRepositoryProvider, this.geofenceManagerProvider,
                    this.poiRepositoryProvider, this.regionResolverProvider, this.systemTimeProvider, this.devToolsProvider, this.locationHistoryProvider,
                    this.visitHistoryProvider, this.reportSenderProvider, this.tripManagerProvider, this.tripHistoryProvider, this.timelineStoreProvider,
                    this.placeRepositoryProvider, this.internalApiSourceProvider, this.databaseApiProvider, this.databaseHelperProvider,
                    this.foregroundServiceManagerProvider, this.locationSettingsResultProvider, this.reportIdCreatorProvider, this.motionDetectorProvider,
                    this.statsMetricPropertyProvider, this.reportQueueProvider, this.statsCollectorProvider, this.batteryMonitorProvider,
                    this.sensorRecorderProvider, this.activityIndexProvider, this.detectorConfigProvider, this.clusteringEngineProvider,
                    this.settingsStoreProvider, this.coreToggleProvider, this.apiLoggerProvider, this.jedAITimelineProvider, this.scheduleManagerProvider,
                    this.jedAIScheduleProvider, this.statusProvider, this.locationSettingsResponseProvider, this.personalPoiManagerProvider,
                    this.syncToggleProvider, this.uploadToggleProvider, this.sharedAlarmSchedulerProvider, this.sensorDataStoreProvider,
                    this.eventBusProvider, this.deviceInfoProvider, this.locationDataCollectorProvider, this.visitDataCollectorProvider,
                    this.activityDataCollectorProvider, this.eventDispatcherProvider, this.reportStorageProvider, this.hardwareInfoProvider,
                    this.storageManagerProvider, this.cpuStatsProviderProvider, this.statusReporterProvider, this.appStateMonitorProvider,
                    this.meanShiftFactoryProvider, this.campaignManagerProvider, this.stateReaderProvider, this.feedbackCreatorProvider,
                    this.errorReporterProvider, this.usageTrackerProvider, this.stateWriterProvider, this.debugEventCollectorProvider,
                    this.poiTransitionListenerProvider, this.daySchedulerProvider, detectedActivity));
        }

        /**
         * Not a graph binding. dependencies.mainHandlerDispatcher() is called on every use, and
         * checkNotNullFromComponent turns a null into NullPointerException instead of returning
         * it.
         */
        @Override
        public final HandlerDispatcher provideMainHandlerDispatcher() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.mainHandlerDispatcher());
        }

        @Override
        public final HandlerDispatcher provideBackgroundHandlerDispatcher() {
            // Works like the main dispatcher method but reads backgroundHandlerDispatcher().
            // Neither dispatcher is wired into any provider in the constructor.
            return Preconditions.checkNotNullFromComponent(this.dependencies.backgroundHandlerDispatcher());
        }

        @Override
        public final Context providesContext() {
            // Returns the builder's Context directly without a check, since build() has already
            // refused a missing one.
            return this.context;
        }

        @Override
        public final com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator providesFeedbackCreator() {
            // Calls feedbackCreator() on each use. FeedbackCreatorProvider makes the same call for
            // JedAIApiCore, so this method and the graph hold different objects if
            // JedAIApiDependencies returns a fresh one each time.
            return Preconditions.checkNotNullFromComponent(this.dependencies.feedbackCreator());
        }

        @Override
        public final com.fenronor.jedai.core.common.SystemTime providesSystemTime() {
            // systemTime() is also called by SystemTimeProvider, provideMetaDataGenerator and
            // inject(). Each call is a separate fetch.
            return Preconditions.checkNotNullFromComponent(this.dependencies.systemTime());
        }

        @Override
        public final com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory providesPreferencesFactory() {
            // Within the graph, preferencesFactory() is read only when a UsageTracker is built.
            // This method is the other reader.
            return Preconditions.checkNotNullFromComponent(this.dependencies.preferencesFactory());
        }

        @Override
        public final com.fenronor.jedai.core.network.FenronorNetworkCallFactory provideNetworkCallFactory() {
            // The only place in this component that reads networkCallFactory(). No provider field
            // carries it.
            return Preconditions.checkNotNullFromComponent(this.dependencies.networkCallFactory());
        }

        @Override
        public final com.fenronor.jedai.core.api.JedAIApiInternal providesJedAiApiInternal() {
            // Unlike its neighbours, this goes through a cached provider. The first call runs
            // coreModule's provides method, and every later call returns that same object.
            return this.jedAiApiInternalProvider.get();
        }

        /**
         * Calls dependencies.deviceProperties() each time. Any caching of that value lies with
         * JedAIApiDependencies, and the same call is also made by provideMetaDataGenerator and
         * DevicePropertiesProvider.
         */
        @Override
        public final com.fenronor.jedai.core.common.DeviceProperties providesDeviceProperties() {
            return Preconditions.checkNotNullFromComponent(this.dependencies.deviceProperties());
        }

        @Override
        public final com.fenronor.jedai.core.service.ForegroundServiceManager providesForegroundServiceManager() {
            // The same foregroundServiceManager() call also feeds JedAIApiCore through
            // ForegroundServiceManagerProvider.
            return Preconditions.checkNotNullFromComponent(this.dependencies.foregroundServiceManager());
        }

        @Override
        public final com.fenronor.jedai.core.service.JedAITask providesJedAITask() {
            // jedAITask() is read only here. No provider field or factory in this component
            // receives it.
            return Preconditions.checkNotNullFromComponent(this.dependencies.jedAITask());
        }

        @Override
        public final com.fenronor.jedai.core.common.CpuStatsProvider providesCpuStatsProvider() {
            // Also fetched for JedAIApiCore through CpuStatsProviderProvider, with a separate call
            // each time.
            return Preconditions.checkNotNullFromComponent(this.dependencies.cpuStatsProvider());
        }

        @Override
        public final DatabaseApi provideJedaiDatabaseHelper() {
            // Returns the DatabaseApi from databaseApi(), the same source the three
            // data-collection chains reach through databaseApiProvider.
            return Preconditions.checkNotNullFromComponent(this.dependencies.databaseApi());
        }

        @Override
        public final com.fenronor.jedai.core.storage.database.DatabaseHelper provideJedaiDatabaseOpenHelper() {
            // Returns the DatabaseHelper from databaseHelper(), which JedAIApiCore also receives
            // through DatabaseHelperProvider.
            return Preconditions.checkNotNullFromComponent(this.dependencies.databaseHelper());
        }

        @Override
        public final com.fenronor.jedai.core.reporter.MetaDataGenerator provideMetaDataGenerator() {
            // Builds a new MetaDataGenerator on each call and bypasses metaDataGeneratorProvider.
            // Arguments are evaluated left to right, so if deviceProperties() returns null, the
            // NullPointerException is thrown before reportIdCreator() or systemTime() is called.
            return new com.fenronor.jedai.core.reporter.MetaDataGenerator(this.context,
                    Preconditions.checkNotNullFromComponent(this.dependencies.deviceProperties()),
                    Preconditions.checkNotNullFromComponent(this.dependencies.reportIdCreator()),
                    Preconditions.checkNotNullFromComponent(this.dependencies.systemTime()));
        }

        @Override
        public final com.fenronor.jedai.core.debug_report.DebugEventCollector provideDebugEventCollector() {
            // Returns the debug_report type. The same call feeds JedAIApiCore through
            // DebugEventCollectorProvider.
            return Preconditions.checkNotNullFromComponent(this.dependencies.debugEventCollector());
        }

        @Override
        public final InternalMsDataSource provideInternalMsDataSource() {
            // Besides this method, internalMsDataSource() is read through its adapter only by the
            // MsData and metadata report factories.
            return Preconditions.checkNotNullFromComponent(this.dependencies.internalMsDataSource());
        }

        /**
         * Sets five members on the wrapper in a fixed order: api core, logger, system time,
         * configuration, report sender. Only the first and last are deferred.
         */
        @Override
        public final void inject(com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe target) {
            // DoubleCheck.lazy returns an existing DoubleCheck provider itself as the Lazy, so the
            // target shares the component's single JedAIApiCore. Nothing in the graph is built
            // until the target first calls get() on it.
            JedAIApiWrapperThreadSafe_MembersInjector.injectApiCore(target, DoubleCheck.lazy(this.jedAIApiCoreProvider));
            // These three values are fetched eagerly during inject(). If any of them is null,
            // NullPointerException stops injection with the earlier members already set.
            JedAIApiWrapperThreadSafe_MembersInjector.injectApiLogger(target, Preconditions.checkNotNullFromComponent(this.dependencies.apiLogger()));
            JedAIApiWrapperThreadSafe_MembersInjector.injectSystemTime(target, Preconditions.checkNotNullFromComponent(this.dependencies.systemTime()));
            JedAIApiWrapperThreadSafe_MembersInjector.injectApiConfiguration(target, Preconditions.checkNotNullFromComponent(this.dependencies.apiConfiguration()));
            // reportSenderProvider is not cached, so DoubleCheck.lazy wraps it in a new cache for
            // this target. The target keeps the first ReportSender it asks for, while graph
            // consumers call reportSender() each time. Injecting two targets gives two separate
            // Lazy wrappers.
            JedAIApiWrapperThreadSafe_MembersInjector.injectReportSender(target, DoubleCheck.lazy(this.reportSenderProvider));
        }

        /**
         * Adapter that turns one JedAIApiDependencies method into a Provider. It keeps no state beyond
         * dependencies, fetches on every get(), and turns a null into a NullPointerException. The
         * nested providers below all follow this shape and differ only in the method they call.
         */
        static final class CoreSettingsProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            CoreSettingsProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final CoreSettings get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.coreSettings());
            }
        }

        /**
         * Only JedAIApiCore_Factory receives this adapter, so taskScheduler() is first called on
         * this path when JedAIApiCore is built.
         */
        static final class TaskSchedulerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            TaskSchedulerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final TaskScheduler get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.taskScheduler());
            }
        }

        /**
         * Read only by JedAIApiCore. The component has no direct method for configRepository().
         */
        static final class ConfigRepositoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ConfigRepositoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ConfigRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.configRepository());
            }
        }

        /**
         * Read by StateMonitor_Factory and JedAIApiCore_Factory, each resolving it separately,
         * since nothing caches the result.
         */
        static final class PermissionCheckerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            PermissionCheckerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final PermissionChecker get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.permissionChecker());
            }
        }

        /**
         * The most shared adapter. StateMonitor, the MsData, device, basic and file report
         * factories, JedAIApiCore and the Lazy set by inject() all draw on it, and every get()
         * calls reportSender() again.
         */
        static final class ReportSenderProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ReportSenderProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ReportSender get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.reportSender());
            }
        }

        /**
         * Read only by StateMonitor_Factory. JedAIApiCore is not handed this adapter directly.
         */
        static final class NetworkMonitorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            NetworkMonitorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final NetworkMonitor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.networkMonitor());
            }
        }

        /**
         * Has three readers: StateMonitor, DeviceReportFactory and JedAIApiCore. Each one
         * resolving it triggers its own batteryMonitor() call.
         */
        static final class BatteryMonitorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            BatteryMonitorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final BatteryMonitor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.batteryMonitor());
            }
        }

        /**
         * Read by StateMonitor and JedAIApiCore.
         */
        static final class EventBusProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            EventBusProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final EventBus get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.eventBus());
            }
        }

        /**
         * Returns the ControlAccess$Companion type as controlAccess() declares it. Only
         * JedAIApiCore receives it.
         */
        static final class ControlAccessProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ControlAccessProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ControlAccess$Companion get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.controlAccess());
            }
        }

        /**
         * Feeds the MsData, storage and device report factories and JedAIApiCore. It is a
         * different binding from LocationSettingsResponseProvider.
         */
        static final class LocationSettingsResultProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            LocationSettingsResultProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final LocationSettingsResult get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.locationSettingsResult());
            }
        }

        /**
         * Feeds the MsData, storage and device report factories, MetaDataGenerator_Factory and
         * JedAIApiCore. provideMetaDataGenerator calls reportIdCreator() directly instead of using
         * this adapter.
         */
        static final class ReportIdCreatorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ReportIdCreatorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.reporter.ReportIDCreator get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.reportIdCreator());
            }
        }

        /**
         * Read by MsDataReportFactory and JedAIApiCore.
         */
        static final class ReportQueueProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ReportQueueProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ReportQueue get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.reportQueue());
            }
        }

        /**
         * MsDataReportFactory is its only reader, so reportUploader() is called at most once
         * through this path, because that factory's wrapper is cached.
         */
        static final class ReportUploaderProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ReportUploaderProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ReportUploader get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.reportUploader());
            }
        }

        /**
         * Read by the MsData and metadata report factories. provideInternalMsDataSource reaches
         * the same method directly.
         */
        static final class InternalMsDataSourceProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            InternalMsDataSourceProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final InternalMsDataSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.internalMsDataSource());
            }
        }

        /**
         * Feeds the storage and metadata report factories and JedAIApiCore.
         */
        static final class ReportStorageProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ReportStorageProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ReportStorage get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.reportStorage());
            }
        }

        /**
         * Same return type as MetaDataReportFeedProvider but a different JedAIApiDependencies method.
         * Only the receiving factory distinguishes the two feeds.
         */
        static final class StorageReportFeedProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StorageReportFeedProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DataFeed<ReportRecord> get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.storageReportFeed());
            }
        }

        /**
         * Read only by the storage and metadata report factories. JedAIApiCore does not receive
         * it.
         */
        static final class ReportSchedulerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ReportSchedulerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ReportScheduler get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.reportScheduler());
            }
        }

        /**
         * The same JedAIApiDependencies method is also called directly by providesDeviceProperties and
         * provideMetaDataGenerator.
         */
        static final class DevicePropertiesProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DevicePropertiesProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.common.DeviceProperties get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.deviceProperties());
            }
        }

        /**
         * Feeds DeviceReportFactory and JedAIApiCore.
         */
        static final class ErrorReporterProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ErrorReporterProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ErrorReporter get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.errorReporter());
            }
        }

        /**
         * Feeds DeviceReportFactory and JedAIApiCore.
         */
        static final class HardwareInfoProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            HardwareInfoProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final HardwareInfo get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.hardwareInfo());
            }
        }

        /**
         * Supplies com.fenronor.jedai.core.common.SystemTime, a different type from the SystemTime
         * class in this package that builds usageTrackerProvider.
         */
        static final class SystemTimeProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            SystemTimeProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.common.SystemTime get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.systemTime());
            }
        }

        /**
         * MetaDataReportFactory is its only reader. It returns the same type as
         * StorageReportFeedProvider but calls metaDataReportFeed().
         */
        static final class MetaDataReportFeedProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            MetaDataReportFeedProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DataFeed<ReportRecord> get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.metaDataReportFeed());
            }
        }

        /**
         * FileReportFactory is its only reader.
         */
        static final class FileStoreProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            FileStoreProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final FileStore get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.fileStore());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class UserRepositoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            UserRepositoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final UserRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.userRepository());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class GeofenceManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            GeofenceManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final GeofenceManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.geofenceManager());
            }
        }

        /**
         * Read only by JedAIApiCore. It is separate from the PoiStore binding that JedAiApiModule
         * offers.
         */
        static final class PoiRepositoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            PoiRepositoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final PoiRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.poiRepository());
            }
        }

        /**
         * Feeds JedAIApiCore and the UsageTracker factory, which also takes SystemTime,
         * preferences and MetaDataGenerator inputs.
         */
        static final class RegionResolverProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            RegionResolverProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final RegionResolver get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.regionResolver());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class DevToolsProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DevToolsProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DevTools get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.devTools());
            }
        }

        /**
         * Read only by JedAIApiCore. It is independent of the location DataCollector chain that
         * the constructor builds from DatabaseApi.
         */
        static final class LocationHistoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            LocationHistoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.repository.location.LocationHistory get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.locationHistory());
            }
        }

        /**
         * Read only by JedAIApiCore. It is independent of the locally built visit repository and
         * collector.
         */
        static final class VisitHistoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            VisitHistoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final VisitHistory get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.visitHistory());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class TripManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            TripManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final TripManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.tripManager());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class TripHistoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            TripHistoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final TripHistory get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.tripHistory());
            }
        }

        /**
         * This component takes TimelineStore from timelineStore() on JedAIApiDependencies, not
         * from TimelineStoreImpl. Only JedAIApiCore reads it.
         */
        static final class TimelineStoreProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            TimelineStoreProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final TimelineStore get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.timelineStore());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class PlaceRepositoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            PlaceRepositoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final PlaceRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.placeRepository());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class InternalApiSourceProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            InternalApiSourceProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final InternalApiSource get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.internalApiSource());
            }
        }

        /**
         * Feeds the location, visit and activity data sources and JedAIApiCore.
         * provideJedaiDatabaseHelper calls databaseApi() directly.
         */
        static final class DatabaseApiProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DatabaseApiProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DatabaseApi get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.databaseApi());
            }
        }

        /**
         * Read by JedAIApiCore. provideJedaiDatabaseOpenHelper calls databaseHelper() directly.
         */
        static final class DatabaseHelperProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DatabaseHelperProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.storage.database.DatabaseHelper get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.databaseHelper());
            }
        }

        /**
         * Read by JedAIApiCore. providesForegroundServiceManager makes the same call without this
         * adapter.
         */
        static final class ForegroundServiceManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ForegroundServiceManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.service.ForegroundServiceManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.foregroundServiceManager());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class MotionDetectorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            MotionDetectorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final MotionDetector get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.motionDetector());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class StatsMetricPropertyProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StatsMetricPropertyProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final StatsMetricProperty get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.statsMetricProperty());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class StatsCollectorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StatsCollectorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final StatsCollector get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.statsCollector());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class SensorRecorderProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            SensorRecorderProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final SensorRecorder get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.sensorRecorder());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class ActivityIndexProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ActivityIndexProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ActivityIndex get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.activityIndex());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class DetectorConfigProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DetectorConfigProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DetectorConfig get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.detectorConfig());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class ClusteringEngineProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ClusteringEngineProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ClusteringEngine get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.clusteringEngine());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class SettingsStoreProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            SettingsStoreProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final SettingsStore get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.settingsStore());
            }
        }

        /**
         * The first of the three FeatureToggle adapters. Its value comes from coreToggle().
         */
        static final class CoreToggleProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            CoreToggleProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final FeatureToggle get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.coreToggle());
            }
        }

        /**
         * Feeds JedAIApiCore. inject() bypasses this adapter and calls apiLogger() itself.
         */
        static final class ApiLoggerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ApiLoggerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ApiLogger get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.apiLogger());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class JedAITimelineProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            JedAITimelineProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final JedAITimeline get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.jedAITimeline());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class ScheduleManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            ScheduleManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ScheduleManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.scheduleManager());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class JedAIScheduleProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            JedAIScheduleProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final JedAISchedule get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.jedAISchedule());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class StatusProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StatusProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final Status get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.status());
            }
        }

        /**
         * Read only by JedAIApiCore. The report factories use LocationSettingsResultProvider
         * instead.
         */
        static final class LocationSettingsResponseProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            LocationSettingsResponseProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final LocationSettingsResponse get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.locationSettingsResponse());
            }
        }

        /**
         * Feeds JedAIApiCore directly and, through ActivityTransition$Builder.create, the source
         * of the cached PoiTransitionListener.
         */
        static final class PersonalPoiManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            PersonalPoiManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final PersonalPoiManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.personalPoiManager());
            }
        }

        /**
         * The second FeatureToggle adapter. Its value comes from syncToggle().
         */
        static final class SyncToggleProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            SyncToggleProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final FeatureToggle get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.syncToggle());
            }
        }

        /**
         * The third FeatureToggle adapter. Its value comes from uploadToggle().
         */
        static final class UploadToggleProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            UploadToggleProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final FeatureToggle get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.uploadToggle());
            }
        }

        /**
         * Backs sharedAlarmSchedulerProvider, not alarmSchedulerProvider. Its value comes from
         * JedAIApiDependencies, is fetched on every get(), and is independent of the locally built
         * AlarmSchedulerImpl.
         */
        static final class AlarmSchedulerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            AlarmSchedulerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final AlarmScheduler get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.alarmScheduler());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class SensorDataStoreProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            SensorDataStoreProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final SensorDataStore get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.sensorDataStore());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class EventDispatcherProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            EventDispatcherProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final EventDispatcher get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.eventDispatcher());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class StorageManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StorageManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final StorageManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.storageManager());
            }
        }

        /**
         * Feeds JedAIApiCore. providesCpuStatsProvider calls cpuStatsProvider() directly.
         */
        static final class CpuStatsProviderProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            CpuStatsProviderProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.common.CpuStatsProvider get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.cpuStatsProvider());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class StatusReporterProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StatusReporterProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final StatusReporter get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.statusReporter());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class AppStateMonitorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            AppStateMonitorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final AppStateMonitor get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.appStateMonitor());
            }
        }

        /**
         * Returns the ClusteringAlgorithmModule_ProvideMeanShiftFactory type as meanShiftFactory()
         * declares it. Only JedAIApiCore reads it.
         */
        static final class MeanShiftFactoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            MeanShiftFactoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final ClusteringAlgorithmModule_ProvideMeanShiftFactory get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.meanShiftFactory());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class CampaignManagerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            CampaignManagerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final CampaignManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.campaignManager());
            }
        }

        /**
         * Read only by JedAIApiCore. Its counterpart StateWriter is built locally from the
         * Context.
         */
        static final class StateReaderProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            StateReaderProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final StateReader get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.stateReader());
            }
        }

        /**
         * Supplies the diagnosis JedAIFeedbackCreator to JedAIApiCore. It is unrelated to the
         * package-local JedAIFeedbackCreator that builds the activity data source.
         */
        static final class FeedbackCreatorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            FeedbackCreatorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.feedbackCreator());
            }
        }

        /**
         * Read only by the UsageTracker factory. providesPreferencesFactory calls
         * preferencesFactory() directly.
         */
        static final class PreferencesFactoryProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            PreferencesFactoryProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.preferencesFactory());
            }
        }

        /**
         * Supplies the debug_report DebugEventCollector to JedAIApiCore. It is separate from the
         * package-local type behind locationCollectorProvider.
         */
        static final class DebugEventCollectorProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DebugEventCollectorProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final com.fenronor.jedai.core.debug_report.DebugEventCollector get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.debugEventCollector());
            }
        }

        /**
         * Read only by JedAIApiCore.
         */
        static final class DaySchedulerProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DaySchedulerProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DayScheduler get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.dayScheduler());
            }
        }

        /**
         * JedAIApiCore receives this adapter through the constructor's local variable as its final
         * argument.
         */
        static final class DetectedActivityProvider implements Provider {
            private final JedAIApiDependencies dependencies;

            DetectedActivityProvider(JedAIApiDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public final DetectedActivity get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.detectedActivity());
            }
        }
    }
}
