/*
 * Assembles a dependency graph with Dagger's runtime helpers. CoreComponent.Builder receives six
 * required instances through chained setters: a Context, an ExternalPolicy, a Handler, a
 * getCalendarWeekendEnd, a sendPnsRequest and a PlaybackConfig. Its no-argument getVersion() then
 * fills in default modules and constructs CoreComponentImpl. The impl's constructor and its
 * initialize helper assign every Provider field in dependency order; most are wrapped in
 * DoubleCheck so each such binding is built once per component, and the supplied instances are
 * wrapped in InstanceFactory. The impl's overriding accessors hand out objects by calling get() on
 * those providers, or by calling a static factory method with a cached dependency.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import Places_v2.PlaceV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

/**
 * Outer type for Builder and CoreComponentImpl; its own instances only carry the two public
 * location pairs, independent of any graph the builder creates.
 */
public final class CoreComponent {
    /**
     * Static, so a single Looper reference is shared by every CoreComponent instance and can be
     * read without creating one.
     */
    public static Looper looper;
    /**
     * Each pair holds a Long alongside a Location; both fields are public and mutable, and both
     * stay null when the no-argument constructor is used.
     */
    public Pair<Long, Location> first;
    public Pair<Long, Location> second;

    /**
     * Stores both pairs exactly as given, with no null check, so either field may end up null.
     */
    public CoreComponent(Pair<Long, Location> first, Pair<Long, Location> second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves first and second null; the static looper is not touched by either constructor.
     */
    public CoreComponent() {}

    // Collects the required instances and the optional modules, then creates the component.
    public static final class Builder implements PlaceV1$Manifest.getSize1 {
        /**
         * Required: getVersion() throws IllegalStateException while this is null; it is set
         * through getSize1(Handler), which rejects null with a NullPointerException.
         */
        private Handler handler;
        /**
         * Optional modules like this one start null; getVersion() replaces a null one with a new
         * instance from its no-argument constructor and stores it, so a second build from the same
         * builder reuses that module object.
         */
        private providesForegroundServiceManager foregroundServiceManagerModule;
        private com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmModule clusteringAlgorithmModule;
        private CancellationTokenSource cancellationTokenSource;
        private emptyLongList longListModule;
        private whenAllComplete allCompleteModule;
        private getDeviceId deviceIdModule;
        private getLocalConfig localConfigModule;
        /**
         * Required and set through clearVersion(Context); it is the first of the six values
         * checked by getVersion(), so a builder with nothing set reports Context as missing.
         */
        private Context context;
        private registerPnsListener pnsListenerModule;
        private isLocationUsable locationUsableModule;
        private getSQLiteWeekendBegin sqliteWeekendBeginModule;
        private PlaceV1 placeV1Module;
        private newMessageInfo$setVersion messageInfoModule;
        private packConfig packConfigModule;
        private HttpRequestHeader httpRequestHeaderModule;
        private gl glModule;
        /**
         * Required and set through the getSize1(getCalendarWeekendEnd) overload; the built graph
         * uses it only as one input of calendarWorkweekEndProvider.
         */
        private getCalendarWeekendEnd calendarWeekendEnd;
        private iterator iteratorModule;
        /**
         * Required and set through getSize1(ExternalPolicy); second in the check order, and
         * wrapped in InstanceFactory for clusterProvider.
         */
        private ExternalPolicy externalPolicy;
        private gv gvModule;
        private ip ipModule;
        private ge geModule;
        private PlaceV2 placeV2Module;
        private zabw zabwModule;
        private hi hiModule;
        private create createModule;
        private fx fxModule;
        private setUsageReportMode usageReportModeModule;
        private isCanceled canceledModule;
        private getMessage messageModule;
        /**
         * Required and set through getVersion(PlaybackConfig); it is checked last, and the impl
         * keeps a direct reference as well as an InstanceFactory provider for it.
         */
        private PlaybackConfig playbackConfig;
        /**
         * Required and set through getSize1(sendPnsRequest); fifth in the check order, and
         * consumed by poiResolveDataProvider in the built graph.
         */
        private sendPnsRequest pnsRequest;

        /**
         * Builds a new CoreComponentImpl. It first verifies the six required values, then defaults
         * every null optional module, and finally passes everything to the constructor along with
         * module objects created fresh on each call. Calling it twice on one builder yields two
         * independent graphs, whose DoubleCheck providers cache separately. The defaulted modules
         * stored in the builder fields are reused by the second build.
         */
        @Override
        public final PlaceV1$Manifest getVersion() {
            // The checks run in this order and stop at the first null. For example, with only
            // Context and Handler set, the IllegalStateException names ExternalPolicy rather than
            // getCalendarWeekendEnd. Nothing is defaulted or built until all six pass.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(externalPolicy, ExternalPolicy.class);
            Preconditions.checkBuilderRequirement(handler, Handler.class);
            Preconditions.checkBuilderRequirement(calendarWeekendEnd, getCalendarWeekendEnd.class);
            Preconditions.checkBuilderRequirement(pnsRequest, sendPnsRequest.class);
            Preconditions.checkBuilderRequirement(playbackConfig, PlaybackConfig.class);
            // Defaulting happens only after every requirement check has passed, so a builder whose
            // build failed still has its optional fields untouched.
            if (localConfigModule == null) {
                localConfigModule = new getLocalConfig();
            }
            if (iteratorModule == null) {
                iteratorModule = new iterator();
            }
            if (messageModule == null) {
                messageModule = new getMessage();
            }
            if (deviceIdModule == null) {
                deviceIdModule = new getDeviceId();
            }
            if (locationUsableModule == null) {
                locationUsableModule = new isLocationUsable();
            }
            if (gvModule == null) {
                gvModule = new gv();
            }
            if (ipModule == null) {
                ipModule = new ip();
            }
            if (geModule == null) {
                geModule = new ge();
            }
            if (pnsListenerModule == null) {
                pnsListenerModule = new registerPnsListener();
            }
            if (placeV1Module == null) {
                placeV1Module = new PlaceV1();
            }
            if (foregroundServiceManagerModule == null) {
                foregroundServiceManagerModule = new providesForegroundServiceManager();
            }
            if (sqliteWeekendBeginModule == null) {
                sqliteWeekendBeginModule = new getSQLiteWeekendBegin();
            }
            if (zabwModule == null) {
                zabwModule = new zabw();
            }
            if (placeV2Module == null) {
                placeV2Module = new PlaceV2();
            }
            if (hiModule == null) {
                hiModule = new hi();
            }
            if (httpRequestHeaderModule == null) {
                httpRequestHeaderModule = new HttpRequestHeader();
            }
            if (packConfigModule == null) {
                packConfigModule = new packConfig();
            }
            if (clusteringAlgorithmModule == null) {
                clusteringAlgorithmModule = new com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmModule();
            }
            if (fxModule == null) {
                fxModule = new fx();
            }
            if (allCompleteModule == null) {
                allCompleteModule = new whenAllComplete();
            }
            // The CancellationTokenSource is defaulted like the modules. It is then given to the
            // DatabaseHelper and DatabaseApi factories of all three database stacks, and to
            // several task and cancellation providers.
            if (cancellationTokenSource == null) {
                cancellationTokenSource = new CancellationTokenSource();
            }
            if (usageReportModeModule == null) {
                usageReportModeModule = new setUsageReportMode();
            }
            if (createModule == null) {
                createModule = new create();
            }
            if (messageInfoModule == null) {
                messageInfoModule = new newMessageInfo$setVersion();
            }
            if (glModule == null) {
                glModule = new gl();
            }
            if (longListModule == null) {
                longListModule = new emptyLongList();
            }
            if (canceledModule == null) {
                canceledModule = new isCanceled();
            }
            CoreComponentImpl component;
            // Arguments must match CoreComponentImpl's constructor parameter by parameter. The
            // objects built inline, from getHomeLocation and fo through updateHeaders to hw, are
            // not builder fields. Each build therefore gets new ones, and two graphs never share
            // them.
            return component = new CoreComponentImpl(localConfigModule, iteratorModule, messageModule, deviceIdModule,
                    gvModule, zabwModule, placeV2Module, geModule, cancellationTokenSource, new getHomeLocation(),
                    locationUsableModule, ipModule, pnsListenerModule, placeV1Module, foregroundServiceManagerModule,
                    sqliteWeekendBeginModule, new fo(), hiModule, httpRequestHeaderModule, clusteringAlgorithmModule,
                    fxModule, allCompleteModule, usageReportModeModule, createModule, messageInfoModule,
                    packConfigModule, glModule, longListModule, canceledModule, new updateHeaders(),
                    new ExtraState$Companion(), new configurePoi(), new postApplicationEvent(), new abortBroadcast(),
                    new stopSelf(), new configureGeofence(), new ia(), new valueOf(), new getLooper(), new zad(),
                    new initCause(), new hw(), context, externalPolicy, handler, calendarWeekendEnd, pnsRequest,
                    playbackConfig);
        }

        /**
         * Each setter stores its argument only after Preconditions.checkNotNull, which throws
         * NullPointerException on null. It returns this so calls can be chained before
         * getVersion(). A repeated call with the same type overwrites the earlier value.
         */
        @Override
        public final PlaceV1$Manifest.getSize1 getVersion(PlaybackConfig config) {
            playbackConfig = Preconditions.checkNotNull(config);
            return this;
        }

        /**
         * This overload and the next three share the name getSize1; Java picks one by the
         * argument's static type: sendPnsRequest, getCalendarWeekendEnd, Handler or
         * ExternalPolicy.
         */
        @Override
        public final PlaceV1$Manifest.getSize1 getSize1(sendPnsRequest request) {
            pnsRequest = Preconditions.checkNotNull(request);
            return this;
        }

        /**
         * Fourth requirement in the build check order; unlike the Handler setter it needs no
         * this-qualifier because the parameter name differs from the field.
         */
        @Override
        public final PlaceV1$Manifest.getSize1 getSize1(getCalendarWeekendEnd end) {
            calendarWeekendEnd = Preconditions.checkNotNull(end);
            return this;
        }

        /**
         * this.handler is written explicitly because the parameter has the same name as the field
         * and would otherwise shadow it.
         */
        @Override
        public final PlaceV1$Manifest.getSize1 getSize1(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
            return this;
        }

        /**
         * Second requirement in the build check order; the value is later exposed to the graph
         * through an InstanceFactory provider.
         */
        @Override
        public final PlaceV1$Manifest.getSize1 getSize1(ExternalPolicy policy) {
            externalPolicy = Preconditions.checkNotNull(policy);
            return this;
        }

        /**
         * Context is the only requirement set through clearVersion; the this-qualifier is again
         * needed because the parameter shadows the field.
         */
        @Override
        public final PlaceV1$Manifest.getSize1 clearVersion(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }
    }

    // Holds the wired provider graph of the core component.
    static final class CoreComponentImpl implements PlaceV1$Manifest {
        /**
         * Every Provider field below is assigned once, in the constructor or in initialize(), and
         * never reassigned. A factory receives a field's current value when it is created. A field
         * must therefore be assigned before any factory that takes it is built, or that factory
         * would hold null.
         */
        private Provider<getPointsOrBuilderList> pointsOrBuilderListProvider;
        private Provider<ReflectedParcelable> reflectedParcelableProvider;
        private Provider<PlaceV2$Manifest> placeV2ManifestProvider;
        private Provider<AbstractSafeParcelable> abstractSafeParcelableProvider;
        private Provider<getPointsOrBuilder> pointsOrBuilderProvider;
        private Provider<clearPoints> clearPointsProvider;
        private Provider<PlaceV1$Point> placeV1PointProvider;
        private Provider<clearLongitude> clearLongitudeProvider;
        /**
         * These getLastActivity providers differ only by their type argument:
         * getPrimaryOffice.getSize1, setVersion and clearVersion. All three are built in
         * initialize() from the same extraStateCompanion module and then merged by
         * homeCountryProvider.
         */
        private Provider<getLastActivity<getPrimaryOffice.getSize1>> size1ActivityProvider;
        private Provider<generateFeedback> generateFeedbackProvider;
        private Provider<copy> copyProvider;
        private Provider<gm> gmProvider;
        private Provider<Result> resultProvider;
        private Provider<openOrCreateDatabase> openOrCreateDatabaseProvider;
        private Provider<setResultData> resultDataProvider;
        private Provider<removePoints> removePointsProvider;
        /**
         * Two component1 providers coexist. This one comes from extraStateCompanion via
         * JedAI.clearVersion and is returned by setBrandName(); canceledComponentProvider comes
         * from canceledModule and is returned by setBrandIdBytes(). getType() builds a third
         * component1 on each call.
         */
        private Provider<component1> extraStateComponentProvider;
        private Provider<updateFileNameInZip> updateFileNameInZipProvider;
        private Provider<getHomeCountry> homeCountryProvider;
        private Provider<getLastActivity<getPrimaryOffice.setVersion>> versionActivityProvider;
        /**
         * Two providesSystemTime bindings exist, and both take foregroundServiceManagerModule.
         * This one wraps jedAiApiInternalProvider via providesJedAITask.
         * databaseOpenHelperSystemTimeProvider wraps remoteConfigProvider via
         * provideJedaiDatabaseOpenHelper. Both end up in jedAiApiInternalModuleProvider.
         */
        private Provider<providesSystemTime> jedAiTaskSystemTimeProvider;
        private Provider<addGeofences> addGeofencesProvider;
        private Provider<JedAIApiInternal> jedAiApiInternalProvider;
        private Provider<executeInternal> executeInternalProvider;
        /**
         * Several providers share the StatsCalculator type and are kept apart only by field name.
         * The head-request, network-call, binary-payload and execute ones feed obbDirProvider. The
         * get-request, push-command, add-header and parcel-command ones feed
         * orderedBroadcastProvider.
         */
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> headRequestStatsCalculatorProvider;
        /**
         * Two HandlerDispatcher providers exist. This one is built on the config handler and
         * returned by clearBrandName(). handlerDispatcherProvider is built on the builder's
         * Handler and returned by getBrandName().
         */
        private Provider<HandlerDispatcher> threadDispatcherProvider;
        private Provider<values> valuesProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> networkCallStatsCalculatorProvider;
        private Provider<gd> gdProvider;
        private Provider<gc> gcProvider;
        private Provider<getAllJedAITypes> allJedAiTypesProvider;
        private Provider<getGeohash> geohashProvider;
        private Provider<getSensorFiles> sensorFilesProvider;
        private Provider<clearAbortBroadcast> clearAbortBroadcastProvider;
        private Provider<emptyFloatList> emptyFloatListProvider;
        private Provider<newMessageInfo> newMessageInfoProvider;
        private Provider<JedAITimeline> jedAiTimelineProvider;
        private Provider<clearRadius> clearRadiusProvider;
        private Provider<getConnectionResult> connectionResultProvider;
        private Provider<packJema> packJemaProvider;
        private Provider<clearId> clearIdProvider;
        private Provider<getLat> latProvider;
        /**
         * Threads come in thread/handler pairs: config, interval, iterator, batched with priority,
         * and task. Each handler's factory receives its thread's provider, and both are
         * DoubleCheck-cached, so one thread and one handler exist per pair in a component.
         */
        private Provider<HandlerThread> configThreadProvider;
        private Provider<Handler> configHandlerProvider;
        private Provider<isComplete> completeProvider;
        private Provider<createStatsJsonObject> statsJsonObjectProvider;
        private Provider<getObbDir> obbDirProvider;
        private Provider<unregisterTimerListener> timerListenerProvider;
        private Provider<hx> hxProvider;
        private Provider<setId> setIdProvider;
        private Provider<getAllStatsWithIndexes> allStatsWithIndexesProvider;
        private Provider<getDistanceFromHome> distanceFromHomeProvider;
        private Provider<goAsync> goAsyncProvider;
        private Provider<providesJedAiApiInternal> jedAiApiInternalModuleProvider;
        private Provider<getObbDirs> obbDirsProvider;
        private Provider<getString> stringProvider;
        private Provider<component1> canceledComponentProvider;
        private Provider<addReportsInventory> reportsInventoryProvider;
        private Provider<info> infoProvider;
        private Provider<getJemaLogs> jemaLogsProvider;
        private Provider<getJemaDirectory> jemaDirectoryProvider;
        private Provider<getLastActivity<getPrimaryOffice.clearVersion>> clearVersionActivityProvider;
        private Provider<GeofenceVisit> geofenceVisitProvider;
        private Provider<getDebugLogsFiles> debugLogsFilesProvider;
        private Provider<onSuccess> onSuccessProvider;
        private Provider<go> goProvider;
        private Provider<hd> hdProvider;
        private Provider<setResultCode> resultCodeProvider;
        private Provider<getRemoteConfig> remoteConfigProvider;
        private Provider<providesSystemTime> databaseOpenHelperSystemTimeProvider;
        private Provider<getTypeBytes> typeBytesProvider;
        private Provider<PlaceV2$Places> placeV2PlacesProvider;
        private Provider<PlaceV1$Place> placeV1PlaceProvider;
        private Provider<clearType> clearTypeProvider;
        private Provider<LocationCallback> locationCallbackProvider;
        private Provider<getCurrentVisit> currentVisitProvider;
        /**
         * Two SharedPreferences bindings exist: this one from geModule and the context, and
         * reportSharedPreferencesProvider from localConfigModule, giProvider and the context.
         */
        private Provider<SharedPreferences> geSharedPreferencesProvider;
        private Provider<getExternalMediaDirs> externalMediaDirsProvider;
        private Provider<addOnCanceledListener> onCanceledListenerProvider;
        private Provider<Status> statusProvider;
        private Provider<JedAISchedule> jedAiScheduleProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> binaryPayloadStatsCalculatorProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> executeStatsCalculatorProvider;
        private Provider<getCacheDir> cacheDirProvider;
        private Provider<fileList> fileListProvider;
        private Provider<restore> restoreProvider;
        private Provider<ClusteringAlgorithmModule> clusteringAlgorithmModuleProvider;
        private Provider<com.fenronor.jedai.core.internal.getSize1> coreSize1Provider;
        private Provider<com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutor> transportationModelExecutorProvider;
        private Provider<getPlacesOrBuilder> placesOrBuilderProvider;
        private Provider<com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl> transportationModelExecutorImplProvider;
        private Provider<clearSize1> clearSize1Provider;
        private Provider<setSize1> setSize1Provider;
        private Provider<ClusteringAlgorithmModule_ProvideMeanShiftFactory> meanShiftFactoryProvider;
        private Provider<setBrandId> setBrandIdProvider;
        private Provider<getPlacesList> placesListProvider;
        private Provider<doBestEffortWrite> bestEffortWriteProvider;
        /**
         * These final module references are kept because accessor methods call static factory
         * methods with them on every invocation instead of reading a cached provider.
         * applicationEventModule serves clearVersion(), and foModule and playbackConfig serve
         * setRadius(). The rest serve getPolygon(), hasPolygon(), getType(), setBrandId() and
         * getPlaces().
         */
        private final postApplicationEvent applicationEventModule;
        private final fo foModule;
        private final PlaybackConfig playbackConfig;
        private final setUsageReportMode usageReportModeModule;
        private final PlaceV2 placeV2Module;
        private final newMessageInfo$setVersion messageInfoModule;
        private final isCanceled canceledModule;
        private final getLocalConfig localConfigModule;
        /**
         * Wraps the builder's Handler. It is passed to many factories below as the main handler,
         * separate from the handlers of the dedicated threads.
         */
        private Provider<Handler> handlerProvider;
        private Provider<getCurrentTimezoneOffset.getSize1> timezoneOffsetProvider;
        private Provider<Context> contextProvider;
        private Provider<removePlaceDetectorConfigs> removePlaceDetectorConfigsProvider;
        private Provider<com.fenronor.jedai.core.common.DeviceProperties> devicePropertiesProvider;
        private Provider<fr> frProvider;
        private Provider<PlaybackConfig> playbackConfigProvider;
        private Provider<HandlerThread> intervalThreadProvider;
        private Provider<Handler> intervalHandlerProvider;
        private Provider<getIntervalMillis> intervalMillisProvider;
        private Provider<getCampaignsSyncInterval> campaignsSyncIntervalProvider;
        private Provider<LocationRequest> locationRequestProvider;
        private Provider<com.fenronor.jedai.core.common.SystemTime> systemTimeProvider;
        private Provider<isWaitForAccurateLocation> waitForAccurateLocationProvider;
        private Provider<getGeofencingClient> geofencingClientProvider;
        private Provider<gr> grProvider;
        private Provider<gi> giProvider;
        private Provider<setStats> setStatsProvider;
        private Provider<addPlaceDetectorConfigs> addPlaceDetectorConfigsProvider;
        /**
         * Three database stacks are wired in the same shape, each from an open-helper provider to
         * a DatabaseHelper to a DatabaseApi, with the CancellationTokenSource at both steps: the
         * core one here, the jedAi one and the location one. Only the jedAi stack is returned by
         * accessors, through clearLatitude() and getLongitude().
         */
        private Provider<com.fenronor.jedai.core.repository.CoreDbOpenHelper> coreDbOpenHelperProvider;
        private Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> coreDatabaseHelperProvider;
        private Provider<getDefaultSleepSegmentRequest> defaultSleepSegmentRequestProvider;
        private Provider<DatabaseApi> coreDatabaseApiProvider;
        private Provider<ControlAccess$Companion> controlAccessProvider;
        private Provider<isCancellationRequested> cancellationRequestedProvider;
        private Provider<HandlerThread> iteratorThreadProvider;
        private Provider<Handler> iteratorHandlerProvider;
        private Provider<fs> fsProvider;
        private Provider<fu> fuProvider;
        private Provider<fh> fhProvider;
        private Provider<com.fenronor.jedai.core.service.ForegroundServiceManager> foregroundServiceManagerProvider;
        private Provider<gw> gwProvider;
        private Provider<LocationSettingsRequest$Builder> locationSettingsRequestBuilderProvider;
        private Provider<gx> gxProvider;
        private Provider<aggregate> aggregateProvider;
        private Provider<com.fenronor.jedai.core.common.CpuStatsProvider> cpuStatsProvider;
        private Provider<copyFile> copyFileProvider;
        private Provider<newFile> newFileProvider;
        private Provider<FileUtils> fileUtilsProvider;
        private Provider<gh> ghProvider;
        private Provider<ExternalPolicy> externalPolicyProvider;
        private Provider<Cluster> clusterProvider;
        private Provider<HandlerDispatcher> handlerDispatcherProvider;
        private Provider<lastFileLinesToString> lastFileLinesProvider;
        private Provider<com.fenronor.jedai.core.debug_report.DebugEventCollector> debugEventCollectorProvider;
        private Provider<fn> fnProvider;
        private Provider<fl> flProvider;
        /**
         * Not wrapped in DoubleCheck, so any factory that takes it gets no caching from this
         * provider; setRadius() builds the same kind of object directly instead of calling it.
         */
        private Provider<com.fenronor.jedai.core.service.JedAITask> jedAiTaskProvider;
        private Provider<f> fProvider;
        private Provider<j> jProvider;
        private Provider<setSmallestDisplacement> smallestDisplacementProvider;
        private Provider<bs> bsProvider;
        private Provider<eh> ehProvider;
        private Provider<ce> ceProvider;
        private Provider<ek> ekProvider;
        private Provider<i> iProvider;
        private Provider<ch> chProvider;
        private Provider<LocationManager> locationManagerProvider;
        private Provider<en> enProvider;
        private Provider<p> pProvider;
        private Provider<v> vProvider;
        private Provider<cl> clProvider;
        private Provider<eu> euProvider;
        private Provider<y> yProvider;
        private Provider<ad> adProvider;
        private Provider<cs> csProvider;
        private Provider<ez> ezProvider;
        private Provider<ag> agProvider;
        private Provider<ah> ahProvider;
        private Provider<cx> cxProvider;
        private Provider<eo> eoProvider;
        private Provider<x> xProvider;
        private Provider<cp> cpProvider;
        private Provider<SensorManager> sensorManagerProvider;
        private Provider<eb> ebProvider;
        private Provider<spliterator> spliteratorProvider;
        private Provider<cc> ccProvider;
        private Provider<eg> egProvider;
        private Provider<bv> bvProvider;
        private Provider<g> gProvider;
        private Provider<ca> caProvider;
        private Provider<cd> cdProvider;
        private Provider<fe> feProvider;
        private Provider<aq> aqProvider;
        private Provider<ar> arProvider;
        private Provider<dh> dhProvider;
        private Provider<el> elProvider;
        private Provider<l> lProvider;
        private Provider<q> qProvider;
        private Provider<cf> cfProvider;
        private Provider<ep> epProvider;
        private Provider<s> sProvider;
        private Provider<t> tProvider;
        private Provider<ck> ckProvider;
        private Provider<et> etProvider;
        private Provider<af> afProvider;
        private Provider<ai> aiProvider;
        private Provider<co> coProvider;
        private Provider<ey> eyProvider;
        private Provider<am> amProvider;
        private Provider<ct> ctProvider;
        private Provider<fd> fdProvider;
        private Provider<an> anProvider;
        private Provider<da> daProvider;
        private Provider<fc> fcProvider;
        private Provider<au> auProvider;
        private Provider<cy> cyProvider;
        private Provider<getDistanceFromWork> distanceFromWorkProvider;
        private Provider<getVisits> visitsProvider;
        private Provider<configureUsageReportUrl> usageReportUrlProvider;
        private Provider<getJedAICapabilities> jedAiCapabilitiesProvider;
        private Provider<setUserDefinedStringStats> userDefinedStringStatsProvider;
        private Provider<configureActiveMicrosegmentGroups> activeMicrosegmentGroupsProvider;
        private Provider<isEnabledByApp> enabledByAppProvider;
        private Provider<resetOnboarding> resetOnboardingProvider;
        private Provider<completeOnboarding> completeOnboardingProvider;
        private Provider<exitPage> exitPageProvider;
        private Provider<isUseMSTag> useMsTagProvider;
        private Provider<providesPreferencesFactory> preferencesFactoryModuleProvider;
        private Provider<providesContext> contextModuleProvider;
        private Provider<JedAIApiComponent> jedAiApiComponentProvider;
        private Provider<onLocationChanged> onLocationChangedProvider;
        private Provider<getLocations> locationsProvider;
        private Provider<getErrorDialog> errorDialogProvider;
        private Provider<isGooglePlayServicesAvailable> playServicesAvailableProvider;
        private Provider<getResolution> resolutionProvider;
        private Provider<getErrorCode> errorCodeProvider;
        private Provider<JedAISDKConfig$Companion> sdkConfigCompanionProvider;
        private Provider<cancelAvailabilityErrorNotifications> availabilityErrorNotificationsProvider;
        private Provider<getApkVersion> apkVersionProvider;
        private Provider<GoogleApiAvailabilityLight> googleApiAvailabilityLightProvider;
        private Provider<isUserResolvableError> userResolvableErrorProvider;
        private Provider<zac> zacProvider;
        private Provider<isBlePresent> blePresentProvider;
        private Provider<clone> cloneProvider;
        private Provider<printStackTrace> printStackTraceProvider;
        private Provider<Executor> executorProvider;
        private Provider<finalize> finalizeProvider;
        private Provider<mutableCopy> mutableCopyProvider;
        private Provider<name> nameProvider;
        private Provider<onCountableDebugEvent> countableDebugEventProvider;
        private Provider<LocationSettingsStates> locationSettingsStatesProvider;
        private Provider<registerDeviceIdChangeListener> deviceIdChangeListenerProvider;
        private Provider<com.fenronor.jedai.core.network.IRequestHeaderProvider> requestHeaderProvider;
        private Provider<createDeviceProtectedStorageContext> deviceProtectedStorageContextProvider;
        private Provider<com.fenronor.jedai.core.network.FenronorNetworkCallFactory> networkCallFactoryProvider;
        private Provider<com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory> sharedPreferencesFactoryProvider;
        private Provider<LocationSettingsStatusCodes> locationSettingsStatusCodesProvider;
        private Provider<isGpsUsable> gpsUsableProvider;
        private Provider<setAlwaysShow> alwaysShowProvider;
        private Provider<LocationSettingsResult> locationSettingsResultProvider;
        private Provider<com.fenronor.jedai.core.reporter.ReportIDCreator> reportIdCreatorProvider;
        private Provider<checkLocationSettings> checkLocationSettingsProvider;
        private Provider<getHomeClusterData> homeClusterDataProvider;
        private Provider<setStackTrace> stackTraceProvider;
        private Provider<HandlerThread> batchedThreadProvider;
        private Provider<Handler> priorityHandlerProvider;
        private Provider<getNumUpdates> numUpdatesProvider;
        private Provider<onLocationAvailability> locationAvailabilityProvider;
        /**
         * One of the most widely shared bindings: location history, task, geohash, stats and
         * configuration providers all take it, and clearSize2() returns its cached instance.
         */
        private Provider<set> setInstanceProvider;
        private Provider<LocationSettingsResponse> locationSettingsResponseProvider;
        private Provider<extractAllId> extractAllIdProvider;
        private Provider<com.fenronor.jedai.core.repository.JedAIDBOpenHelper> jedAiDbOpenHelperProvider;
        private Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> jedAiDatabaseHelperProvider;
        private Provider<com.fenronor.jedai.core.repository.JedAIDatabaseApi> jedAiDatabaseApiImplProvider;
        /**
         * Feeds far more factories than the core or location database APIs. It must be assigned
         * before its first consumer, activityTypeProvider, and before everything in initialize()
         * that takes it.
         */
        private Provider<DatabaseApi> jedAiDatabaseApiProvider;
        private Provider<getActivityType> activityTypeProvider;
        private Provider<ActivityRecognitionApi> activityRecognitionApiProvider;
        private Provider<id> idProvider;
        private Provider<ig> igProvider;
        private Provider<ik> ikProvider;
        private Provider<getException> exceptionProvider;
        private Provider<call> callProvider;
        private Provider<com.fenronor.jedai.core.repository.location.LocationHistory> locationHistoryProvider;
        private Provider<ie> ieProvider;
        private Provider<fy> fyProvider;
        private Provider<getInVehicleLocationRate> inVehicleLocationRateProvider;
        private Provider<hasForegroundNotification> foregroundNotificationProvider;
        private Provider<JedAIApiWrapperThreadSafe> apiWrapperThreadSafeProvider;
        private Provider<getAllStats> allStatsProvider;
        private Provider<registerExtendedMetric> extendedMetricProvider;
        private Provider<im> imProvider;
        private Provider<ij> ijProvider;
        private Provider<getCalendarWeekendEnd> calendarWeekendEndProvider;
        private Provider<getCalendarWorkweekEnd> calendarWorkweekEndProvider;
        private Provider<getLocaleBasedOnSimCountry> localeBasedOnSimCountryProvider;
        private Provider<DevTools> devToolsProvider;
        private Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl> clusteringAlgorithmImplProvider;
        private Provider<com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm> clusteringAlgorithmProvider;
        private Provider<hb> hbProvider;
        private Provider<hc> hcProvider;
        private Provider<hf> hfProvider;
        private Provider<he> heProvider;
        private Provider<SharedPreferences> reportSharedPreferencesProvider;
        private Provider<generate> generateProvider;
        private Provider<IReportFactory> reportFactoryProvider;
        private Provider<restart> restartProvider;
        private Provider<onDestroy> onDestroyProvider;
        private Provider<com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator> homeOfficeClusterCalculatorProvider;
        private Provider<TransitionBroadcastReceiver> transitionBroadcastReceiverProvider;
        private Provider<onStart> onStartProvider;
        private Provider<getPreferences> preferencesProvider;
        private Provider<getFvalue> fvalueProvider;
        private Provider<getQvalue> qvalueProvider;
        private Provider<setSize2> setSize2Provider;
        private Provider<getPackageCodePath> packageCodePathProvider;
        private Provider<PlaceV2$Polygon> placeV2PolygonProvider;
        private Provider<TransportationModelExecutor> internalTransportationExecutorProvider;
        private Provider<ISharedPreferencesFactory> internalPreferencesFactoryProvider;
        private Provider<onConfigurationChanged> onConfigurationChangedProvider;
        private Provider<isInitialized> initializedProvider;
        private Provider<ForegroundServiceState$Start> startStateProvider;
        private Provider<registerForContextMenu> registerForContextMenuProvider;
        private Provider<ForegroundServiceState$Unavailable> unavailableStateProvider;
        private Provider<AlarmWakeupReceiver> alarmWakeupReceiverProvider;
        private Provider<init> initProvider;
        private Provider<getApplication> applicationProvider;
        private Provider<BaseDatabaseOpenHelper> baseDatabaseOpenHelperProvider;
        private Provider<ForegroundServiceState$Finalization> finalizationStateProvider;
        private Provider<AlarmWakeupReceiver$Companion> alarmWakeupCompanionProvider;
        private Provider<ensurePlacesIsMutable> ensurePlacesIsMutableProvider;
        private Provider<getEntries> entriesProvider;
        private Provider<LocationHistory> internalLocationHistoryProvider;
        private Provider<getUUID> uuidProvider;
        private Provider<setData> setDataProvider;
        private Provider<hm> hmProvider;
        private Provider<hl> hlProvider;
        private Provider<createRequest> createRequestProvider;
        private Provider<getData> dataProvider;
        private Provider<getFilesDir> filesDirProvider;
        private Provider<deleteSharedPreferences> deleteSharedPreferencesProvider;
        private Provider<openFileOutput> openFileOutputProvider;
        private Provider<createWindowContext> windowContextProvider;
        private Provider<createConfigurationContext> configurationContextProvider;
        private Provider<createDisplayContext> displayContextProvider;
        private Provider<startForeground> startForegroundProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> getRequestStatsCalculatorProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> pushCommandStatsCalculatorProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> addHeaderStatsCalculatorProvider;
        private Provider<com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator> parcelCommandStatsCalculatorProvider;
        private Provider<startActivities> startActivitiesProvider;
        private Provider<revokeUriPermission> revokeUriPermissionProvider;
        private Provider<sendStickyBroadcast> stickyBroadcastProvider;
        private Provider<sendStickyOrderedBroadcastAsUser> stickyOrderedBroadcastAsUserProvider;
        private Provider<enforceCallingPermission> enforceCallingPermissionProvider;
        private Provider<checkCallingOrSelfPermission> checkCallingOrSelfPermissionProvider;
        private Provider<startForegroundService> startForegroundServiceProvider;
        private Provider<checkCallingUriPermission> checkCallingUriPermissionProvider;
        private Provider<peekWallpaper> peekWallpaperProvider;
        private Provider<startActivity> startActivityProvider;
        private Provider<checkUriPermissions> checkUriPermissionsProvider;
        private Provider<bindService> bindServiceProvider;
        private Provider<sendOrderedBroadcast> orderedBroadcastProvider;
        private Provider<enforceCallingUriPermission> enforceCallingUriPermissionProvider;
        private Provider<getOpPackageName> opPackageNameProvider;
        private Provider<getDrawable> drawableProvider;
        private Provider<moveSharedPreferencesFrom> moveSharedPreferencesProvider;
        private Provider<openFileInput> openFileInputProvider;
        private Provider<getPackageName> packageNameProvider;
        private Provider<getAttributionTag> attributionTagProvider;
        private Provider<FenronorNetworkCallFactory> internalNetworkCallFactoryProvider;
        private Provider<StatsMetricProperty> statsMetricPropertyProvider;
        private Provider<hs> hsProvider;
        private Provider<sendPnsRequest> pnsRequestProvider;
        private Provider<getFenronorPoiResolveData> poiResolveDataProvider;
        private Provider<getActivityById> activityByIdProvider;
        private Provider<setName> setNameProvider;
        private Provider<HandlerThread> taskThreadProvider;
        private Provider<Handler> taskHandlerProvider;
        private Provider<onSuccessTask> onSuccessTaskProvider;
        private Provider<addOnFailureListener> onFailureListenerProvider;
        private Provider<hasPolygon> hasPolygonProvider;
        private Provider<mergePolygon> mergePolygonProvider;
        private Provider<setPolygon> setPolygonProvider;
        private Provider<clearPolygon<Long>> clearPolygonProvider;
        private Provider<getGeohashBytes> geohashBytesProvider;
        private Provider<getBrandName> brandNameProvider;
        private Provider<getPlacesOrBuilderList> placesOrBuilderListProvider;
        private Provider<PlaceV1$Places> placeV1PlacesProvider;
        private Provider<setActivityType> setActivityTypeProvider;
        private Provider<setActivityTransition> setActivityTransitionProvider;
        private Provider<ActivityTransitionResult> activityTransitionResultProvider;
        private Provider<PersonalPoiManager> personalPoiManagerProvider;
        private Provider<getTransitionType> transitionTypeProvider;
        private Provider<ActivityTransition> activityTransitionProvider;
        private Provider<removeLocationUpdates> removeLocationUpdatesProvider;
        private Provider<removeGeofences> removeGeofencesProvider;
        private Provider<requestOrientationUpdates> orientationUpdatesProvider;
        private Provider<getTransitionEvents> transitionEventsProvider;
        private Provider<getElapsedRealTimeNanos> elapsedRealTimeNanosProvider;
        private Provider<requestDeviceOrientationUpdates> deviceOrientationUpdatesProvider;
        private Provider<zzb> zzbProvider;
        private Provider<getConfidence> confidenceProvider;
        private Provider<com.fenronor.jedai.core.storage.database.DatabaseHelper> locationDatabaseHelperProvider;
        private Provider<getCurrentLocation> currentLocationProvider;
        private Provider<DatabaseApi> locationDatabaseApiProvider;
        private Provider<onDeviceOrientationChanged> deviceOrientationChangedProvider;
        private Provider<DetectedActivity> detectedActivityProvider;
        private Provider<hasResult> hasResultProvider;
        private Provider<ActivityRecognitionClient> activityRecognitionClientProvider;
        /**
         * Both getMainExecutor<getResultExtras> providers are built with abortBroadcastModule.
         * This one wraps stringProvider and metricResultExtrasProvider wraps
         * packageManagerProvider; PlaceV1$Places() and getPlacesCount() return them respectively.
         */
        private Provider<getMainExecutor<getResultExtras>> stringResultExtrasProvider;
        private Provider<getPackageManager> packageManagerProvider;
        private Provider<getMainExecutor<getResultExtras>> metricResultExtrasProvider;
        private Provider<isInitialStickyBroadcast> initialStickyBroadcastProvider;
        private Provider<setOrderedHint> orderedHintProvider;
        private Provider<getResources> resourcesProvider;
        private Provider<registerComponentCallbacks> componentCallbacksProvider;
        private Provider<setResult> setResultProvider;
        private Provider<checkApiAvailability> apiAvailabilityProvider;
        private Provider<getClientVersion> clientVersionProvider;
        private Provider<makeGooglePlayServicesAvailable> makePlayServicesAvailableProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Report$Debug$Companion<JedAISDKConfig$FenronorDefaultConfig$Report$Debug$Historical$Companion.getSize1>> historicalDebugReportProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Report$CrashReport$Companion> crashReportConfigProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Report$ErrorReport$Companion> errorReportConfigProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Report$Microsegments$MS$Companion> microsegmentsReportConfigProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Report$Debug$Companion<JedAISDKConfig$FenronorDefaultConfig$Report$Debug$Historical$Companion.Manifest>> manifestDebugReportProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Operational$Companion> operationalConfigProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Report$Companion> reportConfigProvider;
        private Provider<JedAISDKConfig$FenronorDefaultConfig$Operational$Campaigns$Companion> campaignsConfigProvider;
        private Provider<getBaseContext> baseContextProvider;
        private Provider<getStatus> getStatusProvider;
        private Provider<getStatusCodeString> statusCodeStringProvider;
        private Provider<ApiException> apiExceptionProvider;
        private Provider<isUninstalledAppPossiblyUpdating> uninstalledAppPossiblyUpdatingProvider;
        private Provider<doWrite> doWriteProvider;
        private Provider<doUnregisterEventListener> unregisterEventListenerProvider;
        private Provider<getApiFallbackAttributionTag> apiFallbackAttributionTagProvider;
        private Provider<registerListener> registerListenerProvider;
        private Provider<doRead> doReadProvider;
        private Provider<getSuppressed> suppressedProvider;
        private Provider<getStackTrace> getStackTraceProvider;
        private Provider<deleteDatabase> deleteDatabaseProvider;
        private Provider<moveDatabaseFrom> moveDatabaseFromProvider;
        private Provider<getFirstDayOfWeekTimestamp> firstDayOfWeekTimestampProvider;
        private Provider<com.fenronor.jedai.core.diagnosis.JedAIFileProvider> fileProviderProvider;
        private Provider<com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator> feedbackCreatorProvider;

        /**
         * Wires the graph in one pass. It stores the modules that accessors need, then assigns
         * provider fields strictly in dependency order. Midway it calls initialize() for a block
         * that both sides depend on, then finishes the remaining providers. DoubleCheck defers
         * each wrapped binding until its first get(), so none of those values is requested here.
         */
        CoreComponentImpl(getLocalConfig localConfigModule, iterator iteratorModule, getMessage messageModule,
                getDeviceId deviceIdModule, gv gvModule, zabw zabwModule, PlaceV2 placeV2Module, ge geModule,
                CancellationTokenSource cancellationTokenSource, getHomeLocation homeLocationModule,
                isLocationUsable locationUsableModule, ip ipModule, registerPnsListener pnsListenerModule,
                PlaceV1 placeV1Module, providesForegroundServiceManager foregroundServiceManagerModule,
                getSQLiteWeekendBegin sqliteWeekendBeginModule, fo foModule, hi hiModule,
                HttpRequestHeader httpRequestHeaderModule,
                com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmModule clusteringAlgorithmModule,
                fx fxModule, whenAllComplete allCompleteModule, setUsageReportMode usageReportModeModule,
                create createModule, newMessageInfo$setVersion messageInfoModule, packConfig packConfigModule,
                gl glModule, emptyLongList longListModule, isCanceled canceledModule,
                updateHeaders updateHeadersModule, ExtraState$Companion extraStateCompanion,
                configurePoi configurePoiModule, postApplicationEvent applicationEventModule,
                abortBroadcast abortBroadcastModule, stopSelf stopSelfModule,
                configureGeofence configureGeofenceModule, ia iaModule, valueOf valueOfModule,
                getLooper looperModule, zad zadModule, initCause initCauseModule, hw hwModule, Context context,
                ExternalPolicy policy, Handler handler, getCalendarWeekendEnd calendarWeekendEnd,
                sendPnsRequest pnsRequest, PlaybackConfig playbackConfig) {
            // Only modules used by accessors after construction are kept in fields; every other
            // module parameter is consumed while building providers below and is not retained.
            this.applicationEventModule = applicationEventModule;
            this.foModule = foModule;
            this.playbackConfig = playbackConfig;
            this.usageReportModeModule = usageReportModeModule;
            this.placeV2Module = placeV2Module;
            this.messageInfoModule = messageInfoModule;
            this.canceledModule = canceledModule;
            this.localConfigModule = localConfigModule;
            // InstanceFactory returns this same Handler on every get() and throws
            // NullPointerException for a null instance, a case the builder has already excluded.
            handlerProvider = InstanceFactory.create(handler);
            // Depends only on the main handler and is returned by setVersion(); most location,
            // sensor and stats factories below take it as an input.
            timezoneOffsetProvider = DoubleCheck.provider(getDailyReportUrl.setVersion(handlerProvider));
            contextProvider = InstanceFactory.create(context);
            // Has no inputs; its only consumer is the device properties provider on the next
            // statement.
            removePlaceDetectorConfigsProvider = DoubleCheck.provider(getLocationFromId.getSize1());
            // Built from localConfigModule and the provider above, cached, and returned by
            // PlaceV1$Manifest(); most sensor and location producers below take it.
            devicePropertiesProvider = DoubleCheck.provider(forceTransportationTypesRecalculation.getVersion(
                    localConfigModule, removePlaceDetectorConfigsProvider));
            // Combines the application-event module with the context, timezone offset and device
            // properties. clearVersion() and the fs and fu providers all draw on this cached
            // instance.
            frProvider = DoubleCheck.provider(getAllClusteredTripsFilePath.getVersion(applicationEventModule,
                    contextProvider, timezoneOffsetProvider, devicePropertiesProvider));
            playbackConfigProvider = InstanceFactory.create(playbackConfig);
            // The interval thread is built from createModule and cached. Its handler factory takes
            // the thread provider, so the handler's first get() also brings the thread into
            // existence.
            intervalThreadProvider = DoubleCheck.provider(setInterval.getVersion(createModule));
            intervalHandlerProvider = DoubleCheck.provider(getMinUpdateIntervalMillis.getVersion(createModule,
                    intervalThreadProvider));
            // Runs on the interval handler provider; its cached result feeds both
            // waitForAccurateLocationProvider and smallestDisplacementProvider.
            intervalMillisProvider = DoubleCheck.provider(setMaxWaitTime.setVersion(contextProvider,
                    intervalHandlerProvider));
            campaignsSyncIntervalProvider = DoubleCheck.provider(setCustomMetrics.setVersion());
            locationRequestProvider = DoubleCheck.provider(LocationListener.PlaceV1$Manifest());
            // Takes localConfigModule, the playback config and two input-free cached providers. It
            // is returned by getSize1() and passed to nearly every later factory, so it has to be
            // assigned this early.
            systemTimeProvider = DoubleCheck.provider(forceStatsUpdate.getSize1(localConfigModule,
                    playbackConfigProvider, campaignsSyncIntervalProvider, locationRequestProvider));
            waitForAccurateLocationProvider = DoubleCheck.provider(getFusedOrientationProviderClient.clearVersion(
                    intervalMillisProvider, systemTimeProvider));
            geofencingClientProvider = DoubleCheck.provider(setWaitForAccurateLocation.setVersion());
            // Combines gvModule with the playback config and the two providers above; gwProvider
            // and the location settings request builder both receive it.
            grProvider = DoubleCheck.provider(gu.PlaceV1$Manifest(gvModule, playbackConfigProvider,
                    waitForAccurateLocationProvider, geofencingClientProvider));
            // Has no inputs yet is shared widely, by stats, cancellation, cluster, preferences,
            // geohash and event-listener factories further down.
            giProvider = DoubleCheck.provider(gk.getVersion());
            // Unscoped, so it provides no caching itself; addPlaceDetectorConfigsProvider, which
            // consumes it, is the cached binding that getVersion() returns.
            setStatsProvider = setBroadcastingConfig.clearVersion(giProvider);
            addPlaceDetectorConfigsProvider = DoubleCheck.provider(getJedAIDatabaseHelper.getVersion(localConfigModule,
                    setStatsProvider));
            // Core database stack: an open helper from the context, then a DatabaseHelper and a
            // DatabaseApi, each with the shared token source. Only controlAccessProvider and
            // cloneProvider read the resulting API.
            coreDbOpenHelperProvider = DoubleCheck.provider(SleepSegmentRequest.getSize1(contextProvider));
            coreDatabaseHelperProvider = DoubleCheck.provider(Continuation.getSize1(cancellationTokenSource,
                    coreDbOpenHelperProvider));
            defaultSleepSegmentRequestProvider = getRequestedDataType.setVersion(coreDatabaseHelperProvider);
            coreDatabaseApiProvider = DoubleCheck.provider(then.PlaceV1$Manifest(cancellationTokenSource,
                    defaultSleepSegmentRequestProvider));
            controlAccessProvider = DoubleCheck.provider(JedAISDKConfig$FenronorDefaultConfig$Metadata$Companion.getSize1(
                    coreDatabaseApiProvider));
            // Built from the token source, the context and giProvider, and returned by setSize2().
            // Both task providers fn and fl take it, as does the suppressed/getStackTrace chain.
            cancellationRequestedProvider = DoubleCheck.provider(OnCanceledListener.clearVersion(cancellationTokenSource,
                    contextProvider, giProvider));
            // Iterator thread and handler. Many sensor and location producer factories below take
            // iteratorHandlerProvider, and it is also the first input of stackTraceProvider.
            iteratorThreadProvider = DoubleCheck.provider(clear.getVersion(iteratorModule));
            iteratorHandlerProvider = DoubleCheck.provider(remove.setVersion(iteratorModule, iteratorThreadProvider));
            // fs and fu are unscoped and both built from the application-event module and
            // frProvider. fh caches a combination of them with system time.
            // foregroundServiceManagerProvider wraps fh with foModule and is returned by
            // getRadius().
            fsProvider = getClusteredTrips.setVersion(applicationEventModule, frProvider);
            fuProvider = updateActivityWithType.getSize1(applicationEventModule, frProvider);
            fhProvider = DoubleCheck.provider(fi.clearVersion(fsProvider, fuProvider, systemTimeProvider));
            foregroundServiceManagerProvider = DoubleCheck.provider(ft.getSize1(foModule, fhProvider));
            // gw and the location settings request builder receive the same five inputs in the
            // same order. gxProvider then caches a combination of both with gvModule and the
            // playback config, and clearName() returns it.
            gwProvider = DoubleCheck.provider(gy.getVersion(grProvider, handlerProvider, systemTimeProvider,
                    timezoneOffsetProvider, contextProvider));
            locationSettingsRequestBuilderProvider = DoubleCheck.provider(getSettingsClient.getSize1(grProvider,
                    handlerProvider, systemTimeProvider, timezoneOffsetProvider, contextProvider));
            gxProvider = DoubleCheck.provider(ha.getVersion(gvModule, playbackConfigProvider, gwProvider,
                    locationSettingsRequestBuilderProvider));
            // Built from the context, giProvider and gxProvider; cpuStatsProvider and getPlaces()
            // both derive their result from this cached instance.
            aggregateProvider = DoubleCheck.provider(getTripsByRange.getVersion(contextProvider, giProvider,
                    gxProvider));
            // Unscoped, so it runs scheduleReport's factory on each get(). getPlaces() reaches the
            // same kind of object by calling scheduleReport directly with localConfigModule and
            // the cached aggregate instance.
            cpuStatsProvider = scheduleReport.clearVersion(localConfigModule, aggregateProvider);
            // Cached and returned by addAllPlaces() as a getFileName. On the next statement it is
            // cast to a raw Provider, which bypasses the generic check on unGzipFile's parameter.
            copyFileProvider = DoubleCheck.provider(appendStringToFile.PlaceV1$Manifest(contextProvider,
                    systemTimeProvider));
            newFileProvider = unGzipFile.getVersion((Provider) copyFileProvider, systemTimeProvider);
            // Wrapping the unscoped newFileProvider in DoubleCheck gives consumers one cached
            // instance while the factory underneath stays unscoped. The same wrap is used later
            // for debugEventCollectorProvider, apiFallbackAttributionTagProvider, doReadProvider
            // and moveDatabaseFromProvider.
            fileUtilsProvider = DoubleCheck.provider(newFileProvider);
            ghProvider = DoubleCheck.provider(gj.setVersion());
            externalPolicyProvider = InstanceFactory.create(policy);
            // Mixes the context, ghProvider, an inline getJedAIHandler provider and the external
            // policy. The debug collector, home cluster data, stats, foreground notification and
            // first-day-of-week providers all reuse it.
            clusterProvider = DoubleCheck.provider(getCenterLatitude.setVersion(contextProvider, ghProvider,
                    getJedAIHandler.setVersion(), externalPolicyProvider));
            // Built on the builder's Handler and returned by getBrandName(). It is passed to the
            // debug collector chain, the visits chain and allJedAiTypesProvider.
            handlerDispatcherProvider = DoubleCheck.provider(removeConfigListener.PlaceV1$Manifest(localConfigModule,
                    handlerProvider));
            lastFileLinesProvider = stringToFile.getVersion(fileUtilsProvider, clusterProvider,
                    handlerDispatcherProvider);
            // Caches the unscoped lastFileLines binding, so every consumer and clearPlaces() see a
            // single collector per component.
            debugEventCollectorProvider = DoubleCheck.provider(lastFileLinesProvider);
            // fn and fl receive identical inputs in identical order. Both are unscoped, and
            // jedAiTaskProvider and setRadius() each take the pair together.
            fnProvider = fp.clearVersion(contextProvider, cancellationRequestedProvider,
                    foregroundServiceManagerProvider, gxProvider, systemTimeProvider, cpuStatsProvider,
                    debugEventCollectorProvider);
            flProvider = fm.clearVersion(contextProvider, cancellationRequestedProvider,
                    foregroundServiceManagerProvider, gxProvider, systemTimeProvider, cpuStatsProvider,
                    debugEventCollectorProvider);
            // Unscoped task provider from foModule, the playback config, fn and fl. Many producers
            // below take it, and each receives no caching from it.
            jedAiTaskProvider = fq.PlaceV1$Manifest(foModule, playbackConfigProvider, fnProvider, flProvider);
            // From here to cyProvider the wiring repeats one shape per source. A config provider
            // is built on bsProvider, and a producer from the context, device properties and a
            // handler or the task. Often a cached wrapper adds gx and timezone offset. Last comes
            // a final provider taking the producer, the config, a dz, du, dn or ds provider and
            // the main handler. Each final provider is handed to stackTraceProvider.
            fProvider = DoubleCheck.provider(d.PlaceV1$Manifest(contextProvider, devicePropertiesProvider,
                    iteratorHandlerProvider, jedAiTaskProvider));
            jProvider = DoubleCheck.provider(h.getVersion(fProvider, gxProvider, timezoneOffsetProvider,
                    contextProvider, devicePropertiesProvider));
            smallestDisplacementProvider = DoubleCheck.provider(getMaxUpdates.setVersion(intervalMillisProvider,
                    systemTimeProvider));
            // Unscoped, built from createModule and the smallest-displacement provider. Nearly
            // every per-source config provider below is built on it, as are the capability,
            // onboarding, resolution and API-availability providers.
            bsProvider = getInterval.getSize1(createModule, smallestDisplacementProvider);
            ehProvider = DoubleCheck.provider(retainAll.PlaceV1$Manifest(iteratorModule, bsProvider));
            ceProvider = DoubleCheck.provider(cg.PlaceV1$Manifest(jProvider, ehProvider, dz.setVersion(),
                    handlerProvider));
            ekProvider = DoubleCheck.provider(ej.getSize1(bsProvider));
            iProvider = DoubleCheck.provider(k.getSize1(contextProvider, devicePropertiesProvider, ekProvider,
                    jedAiTaskProvider, iteratorHandlerProvider));
            chProvider = DoubleCheck.provider(ci.PlaceV1$Manifest(iProvider, ekProvider, dz.setVersion(),
                    handlerProvider));
            // Cached from iteratorModule and the context, so the p, y, ag, x, s and af producers
            // all share one LocationManager.
            locationManagerProvider = DoubleCheck.provider(containsAll.PlaceV1$Manifest(iteratorModule,
                    contextProvider));
            enProvider = DoubleCheck.provider(eq.getVersion(bsProvider));
            pProvider = o.PlaceV1$Manifest(contextProvider, devicePropertiesProvider, locationManagerProvider,
                    enProvider, iteratorHandlerProvider);
            vProvider = DoubleCheck.provider(u.getVersion(pProvider, gxProvider, timezoneOffsetProvider));
            clProvider = DoubleCheck.provider(cj.PlaceV1$Manifest(vProvider, enProvider, dz.setVersion(),
                    handlerProvider));
            euProvider = DoubleCheck.provider(es.getVersion(bsProvider));
            yProvider = ae.getVersion(contextProvider, devicePropertiesProvider, locationManagerProvider, euProvider,
                    iteratorHandlerProvider);
            adProvider = DoubleCheck.provider(ac.clearVersion(yProvider, gxProvider, timezoneOffsetProvider));
            csProvider = DoubleCheck.provider(cr.getSize1(adProvider, euProvider, dz.setVersion(), handlerProvider));
            ezProvider = DoubleCheck.provider(ex.clearVersion(bsProvider));
            agProvider = ak.getVersion(contextProvider, devicePropertiesProvider, locationManagerProvider, ezProvider,
                    iteratorHandlerProvider);
            ahProvider = DoubleCheck.provider(ao.clearVersion(agProvider, gxProvider, timezoneOffsetProvider));
            cxProvider = DoubleCheck.provider(cu.PlaceV1$Manifest(ahProvider, ezProvider, dz.setVersion(),
                    handlerProvider));
            eoProvider = DoubleCheck.provider(ev.PlaceV1$Manifest(bsProvider));
            xProvider = w.clearVersion(contextProvider, locationManagerProvider, eoProvider, handlerProvider);
            cpProvider = DoubleCheck.provider(cq.getSize1(xProvider, eoProvider, du.clearVersion(),
                    handlerProvider));
            // Also cached from iteratorModule and the context; the spliterator, am, an and au
            // producers share this SensorManager.
            sensorManagerProvider = DoubleCheck.provider(indexOf.setVersion(iteratorModule, contextProvider));
            ebProvider = DoubleCheck.provider(ec.getVersion(bsProvider));
            spliteratorProvider = removeRange.setVersion(sensorManagerProvider, ebProvider);
            ccProvider = DoubleCheck.provider(bz.PlaceV1$Manifest(spliteratorProvider, ebProvider,
                    dn.setVersion(), handlerProvider));
            egProvider = DoubleCheck.provider(ee.getVersion(bsProvider));
            // Built from the context and the iterator handler; it is the fourth input of
            // gProvider, whose cached result caProvider wraps.
            bvProvider = DoubleCheck.provider(bu.PlaceV1$Manifest(contextProvider, iteratorHandlerProvider));
            gProvider = DoubleCheck.provider(c.getSize1(contextProvider, devicePropertiesProvider, egProvider,
                    bvProvider));
            caProvider = DoubleCheck.provider(cb.getSize1(gProvider, egProvider, ds.getVersion(), handlerProvider));
            cdProvider = DoubleCheck.provider(subList.PlaceV1$Manifest(iteratorModule, contextProvider));
            feProvider = DoubleCheck.provider(fg.getVersion(bsProvider));
            aqProvider = DoubleCheck.provider(at.getSize1(contextProvider, devicePropertiesProvider, cdProvider,
                    feProvider));
            arProvider = DoubleCheck.provider(av.getSize1(aqProvider, gxProvider, timezoneOffsetProvider,
                    contextProvider, devicePropertiesProvider));
            dhProvider = DoubleCheck.provider(dg.getVersion(arProvider, feProvider, du.clearVersion(),
                    handlerProvider));
            elProvider = DoubleCheck.provider(ei.getSize1(bsProvider));
            lProvider = DoubleCheck.provider(n.clearVersion(contextProvider, devicePropertiesProvider,
                    iteratorHandlerProvider, gxProvider, elProvider, jedAiTaskProvider));
            qProvider = DoubleCheck.provider(m.PlaceV1$Manifest(lProvider, gxProvider, timezoneOffsetProvider,
                    contextProvider, devicePropertiesProvider));
            // cf, ck and co are the only final providers in this stretch without DoubleCheck. The
            // s and af producers also take gxProvider directly instead of the iterator handler.
            cfProvider = cn.setVersion(qProvider, elProvider, dz.setVersion(), handlerProvider);
            epProvider = DoubleCheck.provider(em.clearVersion(bsProvider));
            sProvider = r.setVersion(contextProvider, devicePropertiesProvider, locationManagerProvider, epProvider,
                    gxProvider);
            tProvider = DoubleCheck.provider(aa.clearVersion(sProvider, gxProvider, timezoneOffsetProvider));
            ckProvider = cm.setVersion(tProvider, epProvider, dz.setVersion(), handlerProvider);
            etProvider = DoubleCheck.provider(er.getVersion(bsProvider));
            afProvider = ab.getVersion(contextProvider, devicePropertiesProvider, locationManagerProvider, etProvider,
                    gxProvider);
            aiProvider = DoubleCheck.provider(aj.getVersion(afProvider, gxProvider, timezoneOffsetProvider));
            coProvider = cw.setVersion(aiProvider, etProvider, dz.setVersion(), handlerProvider);
            eyProvider = DoubleCheck.provider(fa.getVersion(bsProvider));
            // am, an and au are built on the shared sensor manager and system time. an and au
            // additionally take the task provider, and am and au take the iterator handler.
            amProvider = DoubleCheck.provider(ap.setVersion(contextProvider, sensorManagerProvider,
                    devicePropertiesProvider, systemTimeProvider, eyProvider, iteratorHandlerProvider));
            ctProvider = DoubleCheck.provider(dc.PlaceV1$Manifest(amProvider, eyProvider, du.clearVersion(),
                    handlerProvider));
            fdProvider = DoubleCheck.provider(fb.PlaceV1$Manifest(bsProvider));
            anProvider = DoubleCheck.provider(al.setVersion(contextProvider, sensorManagerProvider,
                    devicePropertiesProvider, systemTimeProvider, fdProvider, jedAiTaskProvider));
            daProvider = DoubleCheck.provider(db.PlaceV1$Manifest(anProvider, fdProvider, du.clearVersion(),
                    handlerProvider));
            fcProvider = DoubleCheck.provider(ff.getSize1(bsProvider));
            auProvider = DoubleCheck.provider(as.PlaceV1$Manifest(contextProvider, sensorManagerProvider,
                    devicePropertiesProvider, systemTimeProvider, gxProvider, jedAiTaskProvider, fcProvider,
                    iteratorHandlerProvider));
            cyProvider = DoubleCheck.provider(cz.getVersion(auProvider, fcProvider, du.clearVersion(),
                    handlerProvider));
            // Visits chain: distanceFromWork (system time and gx) feeds visits together with
            // device properties and the handler dispatcher. That feeds the usage report URL
            // provider and then the microsegment group provider handed to stackTraceProvider.
            distanceFromWorkProvider = deleteStat.clearVersion(systemTimeProvider, gxProvider);
            visitsProvider = requestEncodedEnrichment.clearVersion(distanceFromWorkProvider, devicePropertiesProvider,
                    handlerDispatcherProvider);
            usageReportUrlProvider = DoubleCheck.provider(contains.getVersion(iteratorModule, visitsProvider));
            // Built on bsProvider and used twice, by userDefinedStringStatsProvider and by
            // activeMicrosegmentGroupsProvider.
            jedAiCapabilitiesProvider = DoubleCheck.provider(configureActiveProfiles.PlaceV1$Manifest(bsProvider));
            userDefinedStringStatsProvider = DoubleCheck.provider(configureAudienceAnalytics.getVersion(
                    usageReportUrlProvider, jedAiCapabilitiesProvider));
            activeMicrosegmentGroupsProvider = DoubleCheck.provider(setUserDefinedIntegerStats.clearVersion(
                    userDefinedStringStatsProvider, jedAiCapabilitiesProvider, du.clearVersion(), handlerProvider));
            // Onboarding chain: enabledByApp (context, system time, debug collector) feeds
            // resetOnboarding, which exitPage combines with completeOnboarding. The unscoped
            // useMsTagProvider then closes the chain as another stackTraceProvider input.
            enabledByAppProvider = DoubleCheck.provider(onPushNotificationReceived.PlaceV1$Manifest(contextProvider,
                    systemTimeProvider, debugEventCollectorProvider));
            resetOnboardingProvider = DoubleCheck.provider(isEmpty.clearVersion(iteratorModule, enabledByAppProvider));
            completeOnboardingProvider = DoubleCheck.provider(dataCollectionFindAll.getSize1(bsProvider));
            exitPageProvider = DoubleCheck.provider(startOnboarding.PlaceV1$Manifest(resetOnboardingProvider,
                    completeOnboardingProvider));
            useMsTagProvider = getDeepMsConfig.getVersion(exitPageProvider, completeOnboardingProvider,
                    du.clearVersion(), handlerProvider);
            // Context module chain: the unscoped preferences factory provider feeds
            // contextModuleProvider, then onLocationChanged with jedAiApiComponent, then
            // locationsProvider, which is again passed to stackTraceProvider.
            preferencesFactoryModuleProvider = provideNetworkCallFactory.PlaceV1$Manifest(contextProvider,
                    systemTimeProvider);
            contextModuleProvider = DoubleCheck.provider(removeAll.getSize1(iteratorModule,
                    preferencesFactoryModuleProvider));
            jedAiApiComponentProvider = DoubleCheck.provider(provideBackgroundHandlerDispatcher.PlaceV1$Manifest(
                    bsProvider));
            onLocationChangedProvider = DoubleCheck.provider(providesFeedbackCreator.PlaceV1$Manifest(
                    contextModuleProvider, jedAiApiComponentProvider));
            locationsProvider = DoubleCheck.provider(provideMainHandlerDispatcher.clearVersion(
                    onLocationChangedProvider, jedAiApiComponentProvider, du.clearVersion(), handlerProvider));
            // Play-services availability chain: errorDialog feeds playServicesAvailable, then
            // errorCode with resolution, then sdkConfigCompanionProvider. A parallel path from
            // availabilityErrorNotifications through apkVersion and userResolvableError ends in
            // the unscoped zacProvider. Both end providers feed stackTraceProvider.
            errorDialogProvider = GoogleApiAvailability.getVersion(contextProvider, systemTimeProvider);
            playServicesAvailableProvider = DoubleCheck.provider(size.PlaceV1$Manifest(iteratorModule,
                    errorDialogProvider));
            resolutionProvider = DoubleCheck.provider(getErrorMessage.PlaceV1$Manifest(bsProvider));
            errorCodeProvider = DoubleCheck.provider(ConnectionResult.getSize1(playServicesAvailableProvider,
                    resolutionProvider));
            sdkConfigCompanionProvider = DoubleCheck.provider(
                    JedAISDKConfig$FenronorDefaultConfig$Services$NetProviderResolution$Companion.clearVersion(
                            errorCodeProvider, resolutionProvider, du.clearVersion(), handlerProvider));
            availabilityErrorNotificationsProvider = isPlayServicesPossiblyUpdating.setVersion(contextProvider,
                    systemTimeProvider);
            apkVersionProvider = DoubleCheck.provider(lastIndexOf.setVersion(iteratorModule,
                    availabilityErrorNotificationsProvider));
            googleApiAvailabilityLightProvider = DoubleCheck.provider(verifyGooglePlayServicesIsAvailable.clearVersion(
                    bsProvider));
            userResolvableErrorProvider = DoubleCheck.provider(zag.getSize1(apkVersionProvider,
                    googleApiAvailabilityLightProvider));
            zacProvider = zah.setVersion(userResolvableErrorProvider, googleApiAvailabilityLightProvider,
                    du.clearVersion(), handlerProvider);
            // blePresentProvider, from the context and gi, starts the settings checks.
            // cloneProvider reads the core database API and feeds finalize and mutableCopy.
            // nameProvider wraps mutableCopy's cached result with messageModule and is returned by
            // getSize2().
            blePresentProvider = DoubleCheck.provider(SettingsApi.getSize1(contextProvider, giProvider));
            cloneProvider = DoubleCheck.provider(ordinal.PlaceV1$Manifest(coreDatabaseApiProvider, contextProvider));
            printStackTraceProvider = fillInStackTrace.setVersion(contextProvider, devicePropertiesProvider);
            executorProvider = notify.clearVersion(messageModule);
            finalizeProvider = compareTo.getVersion(systemTimeProvider, cloneProvider, printStackTraceProvider,
                    executorProvider, timezoneOffsetProvider);
            mutableCopyProvider = DoubleCheck.provider(emptyProtobufList.setVersion(systemTimeProvider, cloneProvider,
                    finalizeProvider, gxProvider));
            nameProvider = DoubleCheck.provider(notifyAll.clearVersion(messageModule, mutableCopyProvider));
            countableDebugEventProvider = DoubleCheck.provider(simulateHandledException.getVersion());
            locationSettingsStatesProvider = DoubleCheck.provider(getLocationSettingsStates.getSize1(
                    blePresentProvider, controlAccessProvider, countableDebugEventProvider));
            // Request-header path: the device-id change listener feeds requestHeader with
            // deviceIdModule, then the unscoped device-protected storage context, then
            // networkCallFactoryProvider. setSize1() returns the latter, and several later
            // providers reuse it.
            deviceIdChangeListenerProvider = DoubleCheck.provider(isUiContext.getSize1(devicePropertiesProvider,
                    contextProvider));
            requestHeaderProvider = DoubleCheck.provider(getDisplay.getVersion(deviceIdModule,
                    deviceIdChangeListenerProvider));
            deviceProtectedStorageContextProvider = createAttributionContext.clearVersion(requestHeaderProvider);
            networkCallFactoryProvider = DoubleCheck.provider(createContext.getSize1(deviceIdModule,
                    deviceProtectedStorageContextProvider));
            // Built from geModule alone and returned by dynamicMethod();
            // locationSettingsStatusCodesProvider and hxProvider take it.
            sharedPreferencesFactoryProvider = DoubleCheck.provider(gf.clearVersion(geModule));
            // Takes six inputs, including the control access object, the network call factory and
            // the preferences factory, so all of them must already be assigned.
            locationSettingsStatusCodesProvider = DoubleCheck.provider(fromIntent.getSize1(controlAccessProvider,
                    networkCallFactoryProvider, systemTimeProvider, debugEventCollectorProvider,
                    sharedPreferencesFactoryProvider, contextProvider));
            // gpsUsable merges BLE presence, name, settings states and status codes.
            // alwaysShowProvider wraps it with locationUsableModule and is returned by
            // parseFrom().
            gpsUsableProvider = DoubleCheck.provider(isGpsPresent.getSize1(blePresentProvider, nameProvider,
                    locationSettingsStatesProvider, locationSettingsStatusCodesProvider));
            alwaysShowProvider = DoubleCheck.provider(isNetworkLocationPresent.getSize1(locationUsableModule,
                    gpsUsableProvider));
            locationSettingsResultProvider = DoubleCheck.provider(isBleUsable.PlaceV1$Manifest(contextProvider,
                    devicePropertiesProvider, systemTimeProvider));
            reportIdCreatorProvider = DoubleCheck.provider(isLocationPresent.getSize1(locationUsableModule,
                    contextProvider, sharedPreferencesFactoryProvider));
            // Combines locationUsableModule with the locationSettingsResult, system time and
            // reportIdCreator providers built just above; it is returned by parseDelimitedFrom().
            checkLocationSettingsProvider = DoubleCheck.provider(isNetworkLocationUsable.PlaceV1$Manifest(
                    locationUsableModule, locationSettingsResultProvider, systemTimeProvider,
                    reportIdCreatorProvider));
            // Raw alias, passed on with the factory's unchecked parameter type.
            Provider rawHomeClusterDataProvider;
            // Returned by getIdBytes(). It gathers alwaysShow, checkLocationSettings, device
            // properties, cluster and the debug collector, and feeds extractAllId, the jedAi
            // database API implementation and fy.
            homeClusterDataProvider = rawHomeClusterDataProvider = DoubleCheck.provider(getClusters.setVersion(
                    contextProvider, alwaysShowProvider, checkLocationSettingsProvider, devicePropertiesProvider,
                    clusterProvider, debugEventCollectorProvider));
            // Unscoped and listed after every provider it receives, since each must already be
            // assigned. toArray's factory at setInstanceProvider is its only consumer.
            stackTraceProvider = addSuppressed.setVersion(iteratorHandlerProvider, handlerProvider, ceProvider,
                    chProvider, clProvider, csProvider, cxProvider, cpProvider, ccProvider, caProvider, dhProvider,
                    cfProvider, ckProvider, coProvider, ctProvider, daProvider, cyProvider,
                    activeMicrosegmentGroupsProvider, useMsTagProvider, locationsProvider, sdkConfigCompanionProvider,
                    zacProvider, rawHomeClusterDataProvider);
            // Batched thread and priority handler from createModule. The unscoped
            // locationAvailabilityProvider then combines the main and priority handlers with the
            // settings builder, location request, update count and playback config.
            batchedThreadProvider = DoubleCheck.provider(isBatched.PlaceV1$Manifest(createModule));
            priorityHandlerProvider = DoubleCheck.provider(setPriority.clearVersion(createModule,
                    batchedThreadProvider));
            numUpdatesProvider = DoubleCheck.provider(getSmallestDisplacement.clearVersion());
            locationAvailabilityProvider = isPassive.getVersion(handlerProvider, priorityHandlerProvider,
                    locationSettingsRequestBuilderProvider, locationRequestProvider, numUpdatesProvider,
                    playbackConfigProvider);
            // Caches toArray's combination of iteratorModule, the playback config, the stack trace
            // provider and location availability; clearSize2() returns it.
            setInstanceProvider = DoubleCheck.provider(toArray.PlaceV1$Manifest(iteratorModule, playbackConfigProvider,
                    stackTraceProvider, locationAvailabilityProvider));
            // Wraps alwaysShowProvider and is returned by getDefaultInstance(); imProvider and
            // setSize1Provider also take it.
            locationSettingsResponseProvider = DoubleCheck.provider(setNeedBle.getSize1(alwaysShowProvider));
            // Built from the getHomeLocation module that getVersion() created for this build and
            // from home cluster data; setId() returns it.
            extractAllIdProvider = DoubleCheck.provider(
                    com.fenronor.jedai.core.internal.HomeOfficeClusterCalculator$ClusterData.clearVersion(
                            homeLocationModule, homeClusterDataProvider));
            // jedAi database stack: an unscoped open helper from the context, then a cached
            // DatabaseHelper with the token source, then the API implementation, which also takes
            // home cluster data and the debug collector, and finally the cached DatabaseApi.
            jedAiDbOpenHelperProvider = CancellationToken.setVersion(contextProvider);
            jedAiDatabaseHelperProvider = DoubleCheck.provider(OnCompleteListener.clearVersion(cancellationTokenSource,
                    jedAiDbOpenHelperProvider));
            jedAiDatabaseApiImplProvider = DoubleCheck.provider(onCanceledRequested.getSize1(homeClusterDataProvider,
                    debugEventCollectorProvider, jedAiDatabaseHelperProvider));
            jedAiDatabaseApiProvider = DoubleCheck.provider(onCanceled.PlaceV1$Manifest(cancellationTokenSource,
                    jedAiDatabaseApiImplProvider));
            // Activity recognition pieces: the unscoped activityType from the jedAi API feeds
            // activityRecognitionApi with canceledModule, and id feeds ig with ipModule.
            // ikProvider caches all three and is returned by getName().
            activityTypeProvider = removeSleepSegmentUpdates.clearVersion(jedAiDatabaseApiProvider);
            activityRecognitionApiProvider = DoubleCheck.provider(LifecycleFragment.PlaceV1$Manifest(canceledModule,
                    activityTypeProvider));
            idProvider = ih.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            igProvider = DoubleCheck.provider(ir.clearVersion(ipModule, idProvider));
            ikProvider = DoubleCheck.provider(il.setVersion(activityRecognitionApiProvider, igProvider,
                    jedAiDatabaseApiProvider));
            // exception feeds call with allCompleteModule. locationHistoryProvider, returned by
            // setPolygon(), then takes call, the set instance, device properties and system time,
            // and becomes one of the most widely passed providers in initialize().
            exceptionProvider = isSuccessful.clearVersion(jedAiDatabaseApiProvider);
            callProvider = DoubleCheck.provider(forCanceled.getSize1(allCompleteModule, exceptionProvider));
            locationHistoryProvider = DoubleCheck.provider(getStartCommandIntent.PlaceV1$Manifest(allCompleteModule,
                    contextProvider, callProvider, setInstanceProvider, devicePropertiesProvider, systemTimeProvider));
            // Combines ipModule with the context, device properties, system time and several
            // providers built above, including ik, location history and the task provider;
            // imProvider later merges it.
            ieProvider = DoubleCheck.provider(io.PlaceV1$Manifest(ipModule, contextProvider, devicePropertiesProvider,
                    systemTimeProvider, setInstanceProvider, ikProvider, locationHistoryProvider, jedAiTaskProvider,
                    debugEventCollectorProvider));
            fyProvider = fv.setVersion(homeClusterDataProvider);
            inVehicleLocationRateProvider = DoubleCheck.provider(sendRealtimeReport.clearVersion(localConfigModule));
            foregroundNotificationProvider = DoubleCheck.provider(setPlaybackConfig.getSize1(clusterProvider,
                    inVehicleLocationRateProvider, devicePropertiesProvider, contextProvider, reportIdCreatorProvider));
            // Unscoped wrapper over fy, the network call factory, the foreground notification
            // provider and the debug collector. allStatsProvider caches a combination of it with
            // seven more providers.
            apiWrapperThreadSafeProvider = fetchIsp.getVersion(fyProvider, networkCallFactoryProvider,
                    foregroundNotificationProvider, debugEventCollectorProvider);
            allStatsProvider = DoubleCheck.provider(unregisterPnsListener.PlaceV1$Manifest(apiWrapperThreadSafeProvider,
                    nameProvider, clusterProvider, countableDebugEventProvider, timezoneOffsetProvider,
                    inVehicleLocationRateProvider, checkLocationSettingsProvider, reportIdCreatorProvider));
            // Wraps allStats with pnsListenerModule and is returned by clearId(). It is used by
            // im, hs, setSize1Provider, packageManagerProvider and stringProvider.
            extendedMetricProvider = DoubleCheck.provider(removeSdkStateChangeListener.getVersion(pnsListenerModule,
                    allStatsProvider));
            // im merges ie, ik, the extended metric and the settings response; ijProvider wraps it
            // with ipModule and is returned by PlaceV1$Place().
            imProvider = DoubleCheck.provider(ii.setVersion(ieProvider, ikProvider, extendedMetricProvider,
                    locationSettingsResponseProvider));
            ijProvider = DoubleCheck.provider(iq.getVersion(ipModule, imProvider));
            // The builder's getCalendarWeekendEnd is only used here. It is one input of
            // calendarWorkweekEndProvider, alongside two inline input-free providers, system time,
            // ij and timezone offset.
            calendarWeekendEndProvider = InstanceFactory.create(calendarWeekendEnd);
            calendarWorkweekEndProvider = DoubleCheck.provider(getSQLiteWeekendEnd.getSize1(
                    getSQLiteWorkweekEnd.getVersion(), calendarWeekendEndProvider,
                    getCalendarWeekendBegin.clearVersion(), systemTimeProvider, ijProvider, timezoneOffsetProvider));
            // Built from sqliteWeekendBeginModule and the workweek-end provider and returned by
            // getId(); many providers in initialize() take it.
            localeBasedOnSimCountryProvider = DoubleCheck.provider(getCalendarWorkweekBegin.getVersion(
                    sqliteWeekendBeginModule, calendarWorkweekEndProvider));
            // Combines localConfigModule with ij, ik, alwaysShow and the smallest-displacement
            // provider; setName() returns this cached DevTools.
            devToolsProvider = DoubleCheck.provider(startPlayback.clearVersion(localConfigModule, ijProvider,
                    ikProvider, alwaysShowProvider, smallestDisplacementProvider));
            // A cached implementation with no inputs, then clusteringAlgorithmProvider from the
            // clustering module. hf, the metadata generator, the debug event collector binding and
            // the CPU stats binding all take it.
            clusteringAlgorithmImplProvider = DoubleCheck.provider(
                    com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl_Factory.getSize1());
            clusteringAlgorithmProvider = DoubleCheck.provider(
                    com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmModule_ProvideMeanShiftFactory.getSize1(
                            clusteringAlgorithmModule, clusteringAlgorithmImplProvider));
            // hb feeds hc with hiModule. hf adds clustering, system time and location history, and
            // heProvider wraps hf with hiModule again; setLongitude() returns heProvider.
            hbProvider = gz.getVersion(jedAiDatabaseApiProvider);
            hcProvider = DoubleCheck.provider(hk.getVersion(hiModule, hbProvider));
            hfProvider = DoubleCheck.provider(hg.clearVersion(clusteringAlgorithmProvider, systemTimeProvider,
                    hcProvider, locationHistoryProvider));
            heProvider = DoubleCheck.provider(hj.clearVersion(hiModule, hfProvider));
            // Built from localConfigModule, giProvider and the context; createRequestProvider is
            // its only consumer.
            reportSharedPreferencesProvider = DoubleCheck.provider(forceReportSend.clearVersion(localConfigModule,
                    giProvider, contextProvider));
            // The unscoped generate provider over the jedAi API is wrapped with
            // updateHeadersModule. reportFactoryProvider is then reused by the uuid, createRequest
            // and moveSharedPreferences providers.
            generateProvider = IScheduledReportsInventory.setVersion(jedAiDatabaseApiProvider);
            reportFactoryProvider = DoubleCheck.provider(getSalt.setVersion(updateHeadersModule, generateProvider));
            restartProvider = FusedWakeupBroadcastReceiver$Companion.getSize1(jedAiDatabaseApiProvider);
            onDestroyProvider = onStartCommand.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            // Cached over the jedAi API. The transition receiver, onStart, sticky broadcast,
            // emptyFloatList, connectionResult and activityTransitionResult providers share it.
            homeOfficeClusterCalculatorProvider = DoubleCheck.provider(provideJedaiDatabaseHelper.PlaceV1$Manifest(
                    jedAiDatabaseApiProvider));
            transitionBroadcastReceiverProvider = getReadableDatabaseSafe.setVersion(jedAiDatabaseApiProvider,
                    systemTimeProvider, homeOfficeClusterCalculatorProvider);
            onStartProvider = onCreate.PlaceV1$Manifest(jedAiDatabaseApiProvider, systemTimeProvider,
                    homeOfficeClusterCalculatorProvider);
            preferencesProvider = onOptionsItemSelected.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            // fvalue feeds qvalue with messageInfoModule; qvalueProvider is reused by
            // placeV2Polygon, hs and copy.
            fvalueProvider = Entry.clearVersion(jedAiDatabaseApiProvider);
            qvalueProvider = DoubleCheck.provider(toString.clearVersion(messageInfoModule, fvalueProvider));
            setSize2Provider = clearSize2.setVersion(jedAiDatabaseApiProvider);
            // Caches forceFlightRecalculation over localConfigModule and setSize2. It feeds
            // placeV2Polygon, zzb and several providers in initialize().
            packageCodePathProvider = DoubleCheck.provider(forceFlightRecalculation.clearVersion(localConfigModule,
                    setSize2Provider));
            placeV2PolygonProvider = DoubleCheck.provider(getMissing.clearVersion(qvalueProvider,
                    packageCodePathProvider));
            // The transportation executor comes from placeV1Module and the placeV2 polygon; the
            // preferences factory built on it is one of finalizationStateProvider's inputs.
            internalTransportationExecutorProvider = getId.setVersion(placeV1Module, placeV2PolygonProvider);
            internalPreferencesFactoryProvider = setContentView.getVersion(internalTransportationExecutorProvider);
            onConfigurationChangedProvider = onRebind.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            initializedProvider = doWork.clearVersion(jedAiDatabaseApiProvider);
            startStateProvider = JedAITask.clearVersion(jedAiDatabaseApiProvider);
            registerForContextMenuProvider = unregisterForContextMenu.getVersion(jedAiDatabaseApiProvider);
            unavailableStateProvider = ForegroundServiceState$Stop.setVersion(jedAiDatabaseApiProvider);
            // Built from updateHeadersModule and an inline JedAIDatabaseApi provider; initProvider
            // and applicationProvider both take it.
            alarmWakeupReceiverProvider = DoubleCheck.provider(getReportTag.setVersion(updateHeadersModule,
                    JedAIDatabaseApi.clearVersion()));
            initProvider = JedAITaskWork.setVersion(jedAiDatabaseApiProvider, alarmWakeupReceiverProvider);
            applicationProvider = openContextMenu.getSize1(jedAiDatabaseApiProvider, alarmWakeupReceiverProvider);
            baseDatabaseOpenHelperProvider = DatabaseHelper.clearVersion(jedAiDatabaseApiProvider);
            // Takes fourteen providers built in this stretch; most are unscoped wrappers of the
            // jedAi database API alone. Its cached result feeds alarmWakeupCompanionProvider.
            finalizationStateProvider = DoubleCheck.provider(JedAIForegroundService.clearVersion(restartProvider,
                    onDestroyProvider, transitionBroadcastReceiverProvider, onStartProvider, preferencesProvider,
                    internalPreferencesFactoryProvider, onConfigurationChangedProvider, initializedProvider,
                    startStateProvider, registerForContextMenuProvider, unavailableStateProvider, initProvider,
                    applicationProvider, baseDatabaseOpenHelperProvider));
            // Wraps the finalization state with httpRequestHeaderModule; createRequestProvider is
            // its only consumer.
            alarmWakeupCompanionProvider = DoubleCheck.provider(BaseRequest.getVersion(httpRequestHeaderModule,
                    finalizationStateProvider));
            // Report id chain: ensurePlacesIsMutable (context, gi, system time) feeds entries,
            // then internalLocationHistory with updateHeadersModule, then uuid with the report
            // factory, then setData.
            ensurePlacesIsMutableProvider = getPlaces.setVersion(contextProvider, giProvider, systemTimeProvider);
            entriesProvider = SdkStateChangedListener.PlaceV1$Manifest(ensurePlacesIsMutableProvider);
            internalLocationHistoryProvider = StreamReport.PlaceV1$Manifest(updateHeadersModule, entriesProvider);
            uuidProvider = ReportIDCreator.PlaceV1$Manifest(reportFactoryProvider, internalLocationHistoryProvider);
            setDataProvider = clean.clearVersion(updateHeadersModule, uuidProvider);
            // hm over the jedAi API feeds hlProvider with hwModule. hl is reused by createRequest,
            // windowContext and hs.
            hmProvider = hp.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            hlProvider = DoubleCheck.provider(ht.getSize1(hwModule, hmProvider));
            // Takes eight inputs, from report preferences to hl. dataProvider wraps it with
            // httpRequestHeaderModule, and getGeohash() returns dataProvider.
            createRequestProvider = DoubleCheck.provider(JsonReport.setVersion(reportSharedPreferencesProvider,
                    jedAiDatabaseApiProvider, reportFactoryProvider, alarmWakeupCompanionProvider, systemTimeProvider,
                    setDataProvider, jedAiTaskProvider, hlProvider));
            dataProvider = DoubleCheck.provider(GenerateSignedURLRequest$Companion.PlaceV1$Manifest(
                    httpRequestHeaderModule, createRequestProvider));
            // filesDir, built from httpRequestHeaderModule and an inline provider, feeds the
            // unscoped deleteSharedPreferences. That feeds openFileOutput, the first input of
            // moveSharedPreferencesProvider.
            filesDirProvider = DoubleCheck.provider(PushNotificationService.getSize1(httpRequestHeaderModule,
                    getFileStreamPath.PlaceV1$Manifest()));
            deleteSharedPreferencesProvider = getSharedPreferences.clearVersion(filesDirProvider, systemTimeProvider,
                    debugEventCollectorProvider);
            openFileOutputProvider = DoubleCheck.provider(getPayload.PlaceV1$Manifest(httpRequestHeaderModule,
                    deleteSharedPreferencesProvider));
            // windowContext over hl feeds configurationContext, then displayContext. The display
            // context is used by moveSharedPreferences and by valuesProvider in initialize().
            windowContextProvider = DoubleCheck.provider(createContextForSplit.PlaceV1$Manifest(hlProvider));
            configurationContextProvider = DoubleCheck.provider(Parcel$Companion.setVersion(httpRequestHeaderModule,
                    windowContextProvider));
            displayContextProvider = DoubleCheck.provider(createDeviceContext.clearVersion(
                    configurationContextProvider));
            // Built from the stopSelf module and an inline stopForeground provider and returned by
            // getBrandNameBytes().
            startForegroundProvider = DoubleCheck.provider(onTaskRemoved.setVersion(stopSelfModule,
                    stopForeground.getVersion()));
            // Four StatsCalculators from httpRequestHeaderModule and the jedAi API, followed by
            // the wrappers after them, form the sixteen inputs of orderedBroadcastProvider. The
            // sticky-as-user one is the exception, built from the home-office calculator and
            // system time.
            getRequestStatsCalculatorProvider = DoubleCheck.provider(GetRequest.getSize1(httpRequestHeaderModule,
                    jedAiDatabaseApiProvider));
            pushCommandStatsCalculatorProvider = DoubleCheck.provider(PushCommand$Companion.getVersion(
                    httpRequestHeaderModule, jedAiDatabaseApiProvider));
            addHeaderStatsCalculatorProvider = DoubleCheck.provider(addHeader.setVersion(httpRequestHeaderModule,
                    jedAiDatabaseApiProvider));
            parcelCommandStatsCalculatorProvider = DoubleCheck.provider(ParcelCommand$Companion.getVersion(
                    httpRequestHeaderModule, jedAiDatabaseApiProvider));
            startActivitiesProvider = DoubleCheck.provider(sendBroadcast.getVersion(jedAiDatabaseApiProvider));
            revokeUriPermissionProvider = DoubleCheck.provider(checkCallingUriPermissions.PlaceV1$Manifest(
                    jedAiDatabaseApiProvider));
            stickyBroadcastProvider = DoubleCheck.provider(sendStickyOrderedBroadcast.PlaceV1$Manifest(
                    jedAiDatabaseApiProvider));
            stickyOrderedBroadcastAsUserProvider = DoubleCheck.provider(sendStickyBroadcastAsUser.getVersion(
                    homeOfficeClusterCalculatorProvider, systemTimeProvider));
            enforceCallingPermissionProvider = DoubleCheck.provider(checkSelfPermission.setVersion(
                    jedAiDatabaseApiProvider));
            checkCallingOrSelfPermissionProvider = DoubleCheck.provider(checkCallingPermission.PlaceV1$Manifest(
                    jedAiDatabaseApiProvider));
            startForegroundServiceProvider = startService.getVersion(jedAiDatabaseApiProvider);
            checkCallingUriPermissionProvider = enforceUriPermission.getVersion(jedAiDatabaseApiProvider);
            peekWallpaperProvider = getWallpaper.setVersion(jedAiDatabaseApiProvider);
            startActivityProvider = clearWallpaper.setVersion(jedAiDatabaseApiProvider);
            checkUriPermissionsProvider = enforceCallingOrSelfPermission.getSize1(jedAiDatabaseApiProvider);
            bindServiceProvider = bindIsolatedService.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            orderedBroadcastProvider = DoubleCheck.provider(sendBroadcastWithMultiplePermissions.setVersion(
                    getRequestStatsCalculatorProvider, pushCommandStatsCalculatorProvider,
                    addHeaderStatsCalculatorProvider, parcelCommandStatsCalculatorProvider, startActivitiesProvider,
                    revokeUriPermissionProvider, stickyBroadcastProvider, stickyOrderedBroadcastAsUserProvider,
                    enforceCallingPermissionProvider, checkCallingOrSelfPermissionProvider,
                    startForegroundServiceProvider, checkCallingUriPermissionProvider, peekWallpaperProvider,
                    startActivityProvider, checkUriPermissionsProvider, bindServiceProvider));
            // Wraps the ordered broadcast combination; moveSharedPreferencesProvider takes it as
            // its fourth input.
            enforceCallingUriPermissionProvider = DoubleCheck.provider(createPackageContext.clearVersion(
                    orderedBroadcastProvider));
            // The unscoped opPackageName over the jedAi API feeds drawableProvider with
            // httpRequestHeaderModule.
            opPackageNameProvider = getClassLoader.PlaceV1$Manifest(jedAiDatabaseApiProvider);
            drawableProvider = DoubleCheck.provider(getResponseCode.getSize1(httpRequestHeaderModule,
                    opPackageNameProvider));
            // Unscoped and combines nine inputs: file output, display context, start-foreground,
            // the ordered-broadcast chain, the main handler, system time, drawable, the report
            // factory and the debug collector. openFileInput, packageName and attributionTag build
            // on it in turn.
            moveSharedPreferencesProvider = getDataDir.PlaceV1$Manifest(openFileOutputProvider, displayContextProvider,
                    startForegroundProvider, enforceCallingUriPermissionProvider, handlerProvider, systemTimeProvider,
                    drawableProvider, reportFactoryProvider, debugEventCollectorProvider);
            openFileInputProvider = DoubleCheck.provider(getEtag.PlaceV1$Manifest(httpRequestHeaderModule,
                    moveSharedPreferencesProvider));
            packageNameProvider = DoubleCheck.provider(obtainStyledAttributes.PlaceV1$Manifest(systemTimeProvider,
                    openFileInputProvider, cpuStatsProvider));
            // Returned by getGeohashBytes() and reused by many later providers:
            // initialStickyBroadcast, getStatus, apiException, feedbackCreator, the network call
            // factory below, and resultData and obbDir in initialize().
            attributionTagProvider = DoubleCheck.provider(getBinaryPayload.clearVersion(httpRequestHeaderModule,
                    packageNameProvider));
            // The internal network call factory merges data, attribution tag and name.
            // statsMetricPropertyProvider wraps it and is returned by clearRadius(); hs, clearId,
            // clearPoints and timerListener take it.
            internalNetworkCallFactoryProvider = DoubleCheck.provider(createCall.getVersion(dataProvider,
                    attributionTagProvider, nameProvider));
            statsMetricPropertyProvider = DoubleCheck.provider(IRequestHeaderProvider.PlaceV1$Manifest(
                    httpRequestHeaderModule, internalNetworkCallFactoryProvider));
            // Takes eleven inputs, from giProvider to hl, so it must stay after all of them;
            // setIdBytes() returns it.
            hsProvider = DoubleCheck.provider(hq.PlaceV1$Manifest(giProvider, devicePropertiesProvider,
                    contextProvider, heProvider, jedAiDatabaseApiProvider, systemTimeProvider, locationHistoryProvider,
                    statsMetricPropertyProvider, extendedMetricProvider, qvalueProvider, hlProvider));
            // Wraps the builder's sendPnsRequest. poiResolveData adds gx, context, device
            // properties and timezone offset, and activityByIdProvider wraps that with
            // pnsListenerModule for getNameBytes().
            pnsRequestProvider = InstanceFactory.create(pnsRequest);
            poiResolveDataProvider = DoubleCheck.provider(onStartIntervalDebugEvent.getVersion(pnsRequestProvider,
                    gxProvider, contextProvider, devicePropertiesProvider, timezoneOffsetProvider));
            activityByIdProvider = DoubleCheck.provider(generateUrl.getSize1(pnsListenerModule,
                    poiResolveDataProvider));
            // Built from placeV2Module, context, gi and location history; geohashBytesProvider
            // takes it.
            setNameProvider = DoubleCheck.provider(setLatitude.getVersion(placeV2Module, contextProvider, giProvider,
                    locationHistoryProvider));
            // Task thread and handler from allCompleteModule. onSuccessTask runs on that handler
            // together with location history and the set instance, and onFailureListener wraps it
            // again with allCompleteModule.
            taskThreadProvider = DoubleCheck.provider(forException.clearVersion(allCompleteModule));
            taskHandlerProvider = DoubleCheck.provider(whenAll.getVersion(allCompleteModule, taskThreadProvider));
            onSuccessTaskProvider = DoubleCheck.provider(addOnSuccessListener.PlaceV1$Manifest(contextProvider,
                    systemTimeProvider, locationHistoryProvider, devicePropertiesProvider, setInstanceProvider,
                    taskHandlerProvider, playbackConfigProvider));
            onFailureListenerProvider = DoubleCheck.provider(forResult.getSize1(allCompleteModule,
                    onSuccessTaskProvider));
            // hasPolygon over location history feeds the unscoped mergePolygon, and setPolygon
            // feeds clearPolygon, both with placeV2Module. geohashBytesProvider caches ten inputs,
            // and several providers in initialize() reuse it.
            hasPolygonProvider = DoubleCheck.provider(setGeohashBytes.PlaceV1$Manifest(locationHistoryProvider));
            mergePolygonProvider = getLongitude.getVersion(placeV2Module, hasPolygonProvider);
            setPolygonProvider = DoubleCheck.provider(getType.getVersion(jedAiDatabaseApiProvider));
            clearPolygonProvider = getRadius.clearVersion(placeV2Module, setPolygonProvider);
            geohashBytesProvider = DoubleCheck.provider(clearLatitude.clearVersion(placeV2Module, contextProvider,
                    devicePropertiesProvider, locationHistoryProvider, heProvider, systemTimeProvider, setNameProvider,
                    onFailureListenerProvider, mergePolygonProvider, clearPolygonProvider));
            // brandName has no inputs. placesOrBuilderList and placeV1Places each combine it with
            // location history, and placeV1Places also takes the list.
            brandNameProvider = DoubleCheck.provider(getBrandNameBytes.clearVersion());
            placesOrBuilderListProvider = DoubleCheck.provider(setBrandNameBytes.getSize1(locationHistoryProvider,
                    brandNameProvider));
            placeV1PlacesProvider = DoubleCheck.provider(addPlaces.getVersion(locationHistoryProvider,
                    placesOrBuilderListProvider, brandNameProvider));
            // setActivityType feeds setActivityTransition with canceledModule, then
            // activityTransitionResult, then the unscoped personalPoiManagerProvider. setBrandId()
            // builds a PersonalPoiManager directly from the cached transition result.
            setActivityTypeProvider = build.getVersion(jedAiDatabaseApiProvider);
            setActivityTransitionProvider = DoubleCheck.provider(getSharedApiKey.clearVersion(canceledModule,
                    setActivityTypeProvider));
            activityTransitionResultProvider = DoubleCheck.provider(serializeToIntentExtra.getSize1(
                    setActivityTransitionProvider, ijProvider, homeOfficeClusterCalculatorProvider,
                    systemTimeProvider));
            personalPoiManagerProvider = zza.PlaceV1$Manifest(canceledModule, activityTransitionResultProvider);
            // Both the transition type and activity transition providers are unscoped wrappers of
            // the unscoped personal POI manager provider; activityRecognitionClientProvider takes
            // both.
            transitionTypeProvider = ActivityTransition$Builder.clearVersion(personalPoiManagerProvider);
            activityTransitionProvider = removeActivityTransitionUpdates.clearVersion(personalPoiManagerProvider);
            // removeLocationUpdates is built on system time. orientationUpdates is built from
            // canceledModule over removeGeofences, which wraps the network call factory. The three
            // unscoped providers that follow all take the context and both of these.
            removeLocationUpdatesProvider = DoubleCheck.provider(setMockMode.getVersion(systemTimeProvider));
            removeGeofencesProvider = GeofencingApi.getSize1(networkCallFactoryProvider);
            orientationUpdatesProvider = addCallback.clearVersion(canceledModule, removeGeofencesProvider);
            transitionEventsProvider = getMaxUpdateAgeMillis.getVersion(contextProvider, removeLocationUpdatesProvider,
                    orientationUpdatesProvider);
            elapsedRealTimeNanosProvider = ActivityTransitionRequest.getVersion(contextProvider,
                    removeLocationUpdatesProvider, orientationUpdatesProvider);
            deviceOrientationUpdatesProvider = removeDeviceOrientationUpdates.getSize1(contextProvider,
                    removeLocationUpdatesProvider, orientationUpdatesProvider);
            // Caches nine inputs, including packageCodePath, the personal POI manager and ig;
            // hasResultProvider takes it.
            zzbProvider = DoubleCheck.provider(getDurationMillis.getVersion(packageCodePathProvider, contextProvider,
                    jedAiDatabaseApiProvider, personalPoiManagerProvider, ikProvider, locationHistoryProvider,
                    devicePropertiesProvider, igProvider, systemTimeProvider));
            // Location database stack: getLastLocation from the context, then a cached
            // DatabaseHelper with the token source, then currentLocation, then the cached
            // DatabaseApi.
            confidenceProvider = getLastLocation.PlaceV1$Manifest(contextProvider);
            locationDatabaseHelperProvider = DoubleCheck.provider(onFailure.setVersion(cancellationTokenSource,
                    confidenceProvider));
            currentLocationProvider = FusedOrientationProviderClient.PlaceV1$Manifest(locationDatabaseHelperProvider);
            locationDatabaseApiProvider = DoubleCheck.provider(onComplete.PlaceV1$Manifest(cancellationTokenSource,
                    currentLocationProvider));
            // The location database API feeds deviceOrientationChanged, then
            // detectedActivityProvider with canceledModule; getPointsCount() returns
            // detectedActivityProvider.
            deviceOrientationChangedProvider = zzd.clearVersion(locationDatabaseApiProvider);
            detectedActivityProvider = DoubleCheck.provider(startActivityForResult.setVersion(canceledModule,
                    deviceOrientationChangedProvider));
            // hasResult and activityRecognitionClient are both unscoped. The client merges six
            // providers, and initialize() reads it in its first statement.
            hasResultProvider = CurrentLocationRequest.getSize1(contextProvider, zzbProvider,
                    orientationUpdatesProvider, detectedActivityProvider);
            activityRecognitionClientProvider = removeActivityUpdates.getVersion(transitionTypeProvider,
                    activityTransitionProvider, transitionEventsProvider, elapsedRealTimeNanosProvider,
                    deviceOrientationUpdatesProvider, hasResultProvider);
            // initialize() has to sit between the statements around it. Its first statement reads
            // activityRecognitionClientProvider, assigned just above. The statements below read
            // stringProvider, goAsyncProvider and meanShiftFactoryProvider, which only
            // initialize() assigns. Moving the call would hand null providers to factories.
            initialize(localConfigModule, zabwModule, placeV2Module, geModule, cancellationTokenSource, placeV1Module,
                    foregroundServiceManagerModule, hiModule, httpRequestHeaderModule, fxModule, allCompleteModule,
                    usageReportModeModule, packConfigModule, glModule, longListModule, canceledModule,
                    extraStateCompanion, configurePoiModule, abortBroadcastModule, iaModule, valueOfModule);
            // stringProvider comes from initialize(); this cached provider wraps it with
            // abortBroadcastModule for PlaceV1$Places().
            stringResultExtrasProvider = DoubleCheck.provider(setDebugUnregister.clearVersion(abortBroadcastModule,
                    stringProvider));
            // packageManager is an unscoped wrapper of the extended metric;
            // metricResultExtrasProvider wraps it with abortBroadcastModule for getPlacesCount().
            packageManagerProvider = getContentResolver.clearVersion(extendedMetricProvider);
            metricResultExtrasProvider = DoubleCheck.provider(getDebugUnregister.clearVersion(abortBroadcastModule,
                    packageManagerProvider));
            // initialStickyBroadcast over the attribution tag feeds orderedHint, then resources,
            // then componentCallbacks, each cached step using abortBroadcastModule;
            // getPlacesOrBuilderList() returns the last.
            initialStickyBroadcastProvider = isOrderedBroadcast.clearVersion(attributionTagProvider);
            orderedHintProvider = DoubleCheck.provider(getSentFromUid.getSize1(abortBroadcastModule,
                    initialStickyBroadcastProvider));
            resourcesProvider = getText.setVersion(orderedHintProvider);
            componentCallbacksProvider = DoubleCheck.provider(getSentFromPackage.PlaceV1$Manifest(abortBroadcastModule,
                    resourcesProvider));
            // goAsyncProvider, assigned in initialize(), is wrapped with abortBroadcastModule;
            // getPlacesOrBuilder() returns the result.
            setResultProvider = DoubleCheck.provider(getMainLooper.PlaceV1$Manifest(abortBroadcastModule,
                    goAsyncProvider));
            // Geofence module chain: cached providers built with configureGeofenceModule alternate
            // with unscoped steps. Two debug-report branches merge at operationalConfig, and the
            // chain ends in baseContextProvider, returned by addPlaces().
            apiAvailabilityProvider = getErrorString.getSize1(jedAiDatabaseApiProvider);
            clientVersionProvider = DoubleCheck.provider(isNearHome.clearVersion(configureGeofenceModule,
                    apiAvailabilityProvider));
            makePlayServicesAvailableProvider = showErrorDialogFragment.PlaceV1$Manifest(clientVersionProvider,
                    systemTimeProvider);
            historicalDebugReportProvider = DoubleCheck.provider(getHome.getVersion(configureGeofenceModule,
                    makePlayServicesAvailableProvider));
            crashReportConfigProvider = JedAISDKConfig$FenronorDefaultConfig$Report$JemaTriggerReport$Companion.getVersion(
                    jedAiDatabaseApiProvider);
            errorReportConfigProvider = DoubleCheck.provider(getJedAISchedule.getSize1(configureGeofenceModule,
                    crashReportConfigProvider));
            microsegmentsReportConfigProvider = JedAISDKConfig$FenronorDefaultConfig$Services$Companion.getVersion(
                    errorReportConfigProvider, systemTimeProvider);
            manifestDebugReportProvider = DoubleCheck.provider(getNumOfFlights.getVersion(configureGeofenceModule,
                    microsegmentsReportConfigProvider));
            operationalConfigProvider = JedAISDKConfig$FenronorDefaultConfig$Operational$RemoteConfig$Companion.setVersion(
                    historicalDebugReportProvider, manifestDebugReportProvider);
            reportConfigProvider = DoubleCheck.provider(configureCrashReports.getSize1(configureGeofenceModule,
                    operationalConfigProvider));
            campaignsConfigProvider = JedAISDKConfig$FenronorDefaultConfig$MsConfiguration$Companion.getVersion(
                    setInstanceProvider, reportConfigProvider);
            baseContextProvider = DoubleCheck.provider(getJedAITimeline.getVersion(configureGeofenceModule,
                    campaignsConfigProvider));
            // Reads meanShiftFactoryProvider, which initialize() assigned. statusCodeString wraps
            // it with looperModule and is returned by setPlaces().
            getStatusProvider = getStatusMessage.PlaceV1$Manifest(systemTimeProvider, meanShiftFactoryProvider,
                    attributionTagProvider, localeBasedOnSimCountryProvider);
            statusCodeStringProvider = DoubleCheck.provider(asGoogleApiClient.getSize1(looperModule,
                    getStatusProvider));
            // apiException takes the same time, attribution and locale inputs as getStatus but the
            // main handler instead of the mean-shift factory. uninstalledAppPossiblyUpdating wraps
            // it with zadModule for ensurePlacesIsMutable().
            apiExceptionProvider = Api.setVersion(systemTimeProvider, handlerProvider, attributionTagProvider,
                    localeBasedOnSimCountryProvider);
            uninstalledAppPossiblyUpdatingProvider = DoubleCheck.provider(CommonStatusCodes.getVersion(zadModule,
                    apiExceptionProvider));
            // doWrite feeds the unscoped event-listener provider, which is cached as
            // apiFallbackAttributionTagProvider for removePlaces(). registerListener then takes
            // that cached instance, and doReadProvider caches registerListener for
            // PlaceV1$Point().
            doWriteProvider = getContextAttributionTag.getVersion(contextProvider);
            unregisterEventListenerProvider = doRegisterEventListener.setVersion(contextProvider,
                    checkLocationSettingsProvider, reportIdCreatorProvider, doWriteProvider, systemTimeProvider,
                    giProvider);
            apiFallbackAttributionTagProvider = DoubleCheck.provider(unregisterEventListenerProvider);
            registerListenerProvider = createClientSettingsBuilder.getVersion(contextProvider, giProvider,
                    apiFallbackAttributionTagProvider);
            doReadProvider = DoubleCheck.provider(registerListenerProvider);
            // suppressed over the cancellation provider feeds getStackTraceProvider with
            // initCauseModule; PlaceV1$Polygon() returns the latter.
            suppressedProvider = writeReplace.clearVersion(cancellationRequestedProvider);
            getStackTraceProvider = DoubleCheck.provider(getCause.getVersion(initCauseModule, suppressedProvider));
            // deleteDatabase over the jedAi API is cached as moveDatabaseFromProvider, which
            // getPoints() returns.
            deleteDatabaseProvider = getDatabasePath.getSize1(jedAiDatabaseApiProvider);
            moveDatabaseFromProvider = DoubleCheck.provider(deleteDatabaseProvider);
            // Built from the network call factory, cluster and checkLocationSettings;
            // getPointsOrBuilder() returns it as a getDayBegin.
            firstDayOfWeekTimestampProvider = DoubleCheck.provider(
                    com.fenronor.jedai.core.internal.JedAILogger$Companion.getVersion(networkCallFactoryProvider,
                            clusterProvider, checkLocationSettingsProvider));
            // fileProvider from the context feeds feedbackCreatorProvider with the attribution
            // tag; getPointsList() returns it.
            fileProviderProvider = initJedAIWeekData.getVersion(contextProvider);
            feedbackCreatorProvider = DoubleCheck.provider(initJedAIWeekDataApi24.PlaceV1$Manifest(fileProviderProvider,
                    attributionTagProvider));
        }

        // Second part of the provider wiring, continued from the constructor.
        private void initialize(getLocalConfig localConfigModule, zabw zabwModule, PlaceV2 placeV2Module,
                ge geModule, CancellationTokenSource cancellationTokenSource, PlaceV1 placeV1Module,
                providesForegroundServiceManager foregroundServiceManagerModule, hi hiModule,
                HttpRequestHeader httpRequestHeaderModule, fx fxModule, whenAllComplete allCompleteModule,
                setUsageReportMode usageReportModeModule, packConfig packConfigModule, gl glModule,
                emptyLongList longListModule, isCanceled canceledModule, ExtraState$Companion extraStateCompanion,
                configurePoi configurePoiModule, abortBroadcast abortBroadcastModule, ia iaModule,
                valueOf valueOfModule) {
            // Nested assignments set a field and pass the same value on in one expression. The
            // local cast keeps the concrete getCallbackOrNull type for getPlacesCount's parameter.
            // abstractSafeParcelable wraps activityRecognitionClientProvider, which the
            // constructor has assigned just before the call.
            getCallbackOrNull reflectedParcelableFactory = (getCallbackOrNull) (reflectedParcelableProvider =
                    getCallbackOrNull.getVersion(canceledModule, abstractSafeParcelableProvider =
                            isStarted.PlaceV1$Manifest(activityRecognitionClientProvider)));
            // Caches five inputs, including packageCodePath, location history, ik and the personal
            // POI manager; clearPlaces below takes it.
            placesListProvider = DoubleCheck.provider(getPlacesCount.PlaceV1$Manifest(packageCodePathProvider,
                    locationHistoryProvider, ikProvider, personalPoiManagerProvider, reflectedParcelableFactory));
            setBrandIdProvider = DoubleCheck.provider(setBrandIdBytes.PlaceV1$Manifest(jedAiDatabaseApiProvider));
            // The transportation implementation has no inputs and is cached. setRadius wraps it
            // with placeV2Module, and the cast local carries that factory into clearPlaces on the
            // next statement.
            setRadius transportationExecutorFactory = (setRadius) (transportationModelExecutorProvider =
                    setRadius.clearVersion(placeV2Module, transportationModelExecutorImplProvider =
                            DoubleCheck.provider(setPlaces.getSize1())));
            // placeV1PointProvider caches clearPlaces over ten inputs, including the
            // transportation factory. placesOrBuilderProvider is the injected form, while
            // hasPolygon() builds its result from the cached point with placeV2Module.
            setLongitude placesOrBuilderFactory = (setLongitude) (placesOrBuilderProvider =
                    setLongitude.getSize1(placeV2Module, placeV1PointProvider = DoubleCheck.provider(
                            clearPlaces.getVersion(placeV1PlacesProvider, placesListProvider, setBrandIdProvider,
                                    transportationExecutorFactory, mergePolygonProvider,
                                    localeBasedOnSimCountryProvider, ensurePlacesIsMutableProvider,
                                    systemTimeProvider, jedAiTaskProvider, packageCodePathProvider))));
            // typeBytes (geohashBytes, the places factory, system time) feeds clearLongitude
            // together with geohashBytes again. The raw alias lets the geohash factory receive it
            // without a generic check.
            Provider rawClearLongitudeProvider = clearLongitudeProvider = DoubleCheck.provider(setGeohash.getVersion(
                    typeBytesProvider = DoubleCheck.provider(clearBrandId.PlaceV1$Manifest(geohashBytesProvider,
                            placesOrBuilderFactory, systemTimeProvider)), geohashBytesProvider));
            // geohash combines the set instance, gx, geohashBytes and clearLongitude; clearRadius
            // wraps it with placeV2Module, and clearId later takes it.
            clearRadiusProvider = DoubleCheck.provider(setNameBytes.clearVersion(placeV2Module,
                    geohashProvider = DoubleCheck.provider(clearGeohash.clearVersion(setInstanceProvider,
                            gxProvider, geohashBytesProvider, rawClearLongitudeProvider))));
            // executeInternal combines six inputs, including location history and the set
            // instance. placeV2Places wraps it with zabwModule, the only use of that module.
            placeV2PlacesProvider = DoubleCheck.provider(com.fenronor.jedai.core.internal.PlaceV2$Place.getSize1(
                    zabwModule, executeInternalProvider = DoubleCheck.provider(
                            TransportationModelExecutorImpl.getVersion(contextProvider, systemTimeProvider,
                                    locationHistoryProvider, devicePropertiesProvider, setInstanceProvider,
                                    timezoneOffsetProvider))));
            // setSize1 (extended metric, settings response, packageCodePath) feeds clearSize1 with
            // placeV1Module; setNameBytes() returns clearSize1.
            clearSize1Provider = DoubleCheck.provider(parseDelimitedFrom.setVersion(placeV1Module,
                    setSize1Provider = DoubleCheck.provider(parseFrom.setVersion(extendedMetricProvider,
                            locationSettingsResponseProvider, packageCodePathProvider))));
            // Built from the context and giProvider; coreSize1Provider receives it through the raw
            // alias.
            Provider rawSetIdProvider = setIdProvider = DoubleCheck.provider(parser.clearVersion(contextProvider,
                    giProvider));
            // Caches seven inputs; clearId and gd both reuse it.
            coreSize1Provider = DoubleCheck.provider(getDefaultInstance.PlaceV1$Manifest(placeV1Module,
                    systemTimeProvider, heProvider, locationHistoryProvider, clearSize1Provider, rawSetIdProvider,
                    geohashBytesProvider));
            // The metadata generator from clustering and the jedAi API is wrapped by
            // providesJedAITask with foregroundServiceManagerModule; the next statement builds the
            // parallel system-time binding.
            jedAiTaskSystemTimeProvider = DoubleCheck.provider(providesJedAITask.getSize1(
                    foregroundServiceManagerModule, jedAiApiInternalProvider = DoubleCheck.provider(
                            provideMetaDataGenerator.getSize1(clusteringAlgorithmProvider, jedAiDatabaseApiProvider))));
            Provider rawDatabaseOpenHelperSystemTimeProvider = databaseOpenHelperSystemTimeProvider =
                    DoubleCheck.provider(provideJedaiDatabaseOpenHelper.PlaceV1$Manifest(foregroundServiceManagerModule,
                            remoteConfigProvider = DoubleCheck.provider(provideDebugEventCollector.clearVersion(
                                    clusteringAlgorithmProvider, jedAiDatabaseApiProvider))));
            // Combines clustering, both system-time bindings and ij; setLatitude() returns it and
            // clearIdProvider takes it.
            Provider rawJedAiApiInternalModuleProvider = jedAiApiInternalModuleProvider = DoubleCheck.provider(
                    providesCpuStatsProvider.getSize1(clusteringAlgorithmProvider, jedAiTaskSystemTimeProvider,
                            rawDatabaseOpenHelperSystemTimeProvider, ijProvider));
            // Caches nine inputs, from clearRadius to packageCodePath; getLatitude() returns it.
            clearIdProvider = DoubleCheck.provider(setIdBytes.getVersion(clearRadiusProvider, placeV2PlacesProvider,
                    coreSize1Provider, clearSize1Provider, localeBasedOnSimCountryProvider, locationHistoryProvider,
                    rawJedAiApiInternalModuleProvider, statsMetricPropertyProvider, packageCodePathProvider));
            // Built from hiModule and the context; clearGeohash() returns it.
            hdProvider = DoubleCheck.provider(hh.clearVersion(hiModule, contextProvider));
            // resultData over the attribution tag feeds resultCode with httpRequestHeaderModule;
            // setGeohash() returns resultCode.
            resultCodeProvider = DoubleCheck.provider(PageVisitItem$Companion.clearVersion(httpRequestHeaderModule,
                    resultDataProvider = DoubleCheck.provider(getResultCode.PlaceV1$Manifest(attributionTagProvider))));
            // Config thread from localConfigModule. configHandlerProvider is assigned inside the
            // following expression and must exist before threadDispatcherProvider reads it a few
            // statements later.
            Provider rawConfigThreadProvider = configThreadProvider = DoubleCheck.provider(forceClustering.setVersion(
                    localConfigModule));
            // The config handler runs on the config thread together with the playback config and
            // main handler; reportsInventoryProvider wraps it and packJema takes that.
            reportsInventoryProvider = DoubleCheck.provider(getReportIDCreator.getVersion(configHandlerProvider =
                    DoubleCheck.provider(addConfigListener.PlaceV1$Manifest(localConfigModule, playbackConfigProvider,
                            rawConfigThreadProvider, handlerProvider))));
            // Both lat and info use packConfigModule; info also takes the personal POI manager,
            // reflectedParcelable and the network call factory.
            latProvider = DoubleCheck.provider(packLogs.getSize1(packConfigModule, contextProvider));
            infoProvider = DoubleCheck.provider(createDestinationZipFile.getSize1(packConfigModule, contextProvider,
                    personalPoiManagerProvider, reflectedParcelableProvider, networkCallFactoryProvider));
            // debugLogs has no inputs. The unscoped jemaDirectory combines it with the jedAi API,
            // and jemaLogs wraps that with configurePoiModule.
            Provider rawDebugLogsFilesProvider = debugLogsFilesProvider = DoubleCheck.provider(
                    getLogFiles.clearVersion());
            jemaLogsProvider = DoubleCheck.provider(getWorkLocations.getVersion(configurePoiModule,
                    jemaDirectoryProvider = getOldLogFiles.PlaceV1$Manifest(jedAiDatabaseApiProvider,
                            rawDebugLogsFilesProvider)));
            // updateFileNameInZip is built on system time. geofenceVisit combines it with
            // jemaLogs, and sensorFilesProvider wraps that with configurePoiModule for
            // setBrandNameBytes().
            Provider rawUpdateFileNameInZipProvider = updateFileNameInZipProvider = DoubleCheck.provider(
                    getDatabaseFiles.clearVersion(systemTimeProvider));
            Provider rawSensorFilesProvider = sensorFilesProvider = DoubleCheck.provider(
                    deletePersonalPoiWithId.PlaceV1$Manifest(configurePoiModule, geofenceVisitProvider =
                            com.fenronor.jedai.core.internal._get_jemaLogs_$lambda$2.getVersion(jemaLogsProvider,
                                    rawUpdateFileNameInZipProvider)));
            // packJema caches nine inputs, including lat, info and the sensor files.
            // statsJsonObjectProvider wraps it with packConfigModule and is returned by setType().
            Provider rawStatsJsonObjectProvider = statsJsonObjectProvider = DoubleCheck.provider(
                    packDatabases.getVersion(packConfigModule, packJemaProvider = DoubleCheck.provider(
                            packMicroSegments.PlaceV1$Manifest(contextProvider, localeBasedOnSimCountryProvider,
                                    devicePropertiesProvider, reportsInventoryProvider, setInstanceProvider,
                                    latProvider, infoProvider, rawSensorFilesProvider, jedAiTaskProvider))));
            // gd caches eight inputs, including coreSize1, clearSize1 and the stats JSON object;
            // gcProvider wraps it with fxModule and is returned by mergePolygon().
            gcProvider = DoubleCheck.provider(gb.getSize1(fxModule, gdProvider = DoubleCheck.provider(ga.getSize1(
                    locationHistoryProvider, coreSize1Provider, clearSize1Provider, ikProvider, systemTimeProvider,
                    rawStatsJsonObjectProvider, personalPoiManagerProvider, ijProvider))));
            // placeV1Place from the context feeds placeV2Manifest with location history, then the
            // unscoped removePoints with usageReportModeModule.
            Provider rawPlaceV1PlaceProvider = placeV1PlaceProvider = DoubleCheck.provider(getNameBytes.clearVersion(
                    contextProvider));
            removePointsProvider = ensurePointsIsMutable.clearVersion(usageReportModeModule, placeV2ManifestProvider =
                    DoubleCheck.provider(com.fenronor.jedai.core.internal.PlaceV2$Point.clearVersion(
                            locationHistoryProvider, rawPlaceV1PlaceProvider)));
            // pointsOrBuilderList over packageCodePath and hc feeds the unscoped pointsOrBuilder.
            // Together with removePoints and clearType it goes into clearPointsProvider, which
            // getPolygon() reads.
            pointsOrBuilderProvider = addPoints.clearVersion(usageReportModeModule, pointsOrBuilderListProvider =
                    DoubleCheck.provider(getPointsCount.setVersion(packageCodePathProvider, hcProvider)));
            Provider rawClearTypeProvider = clearTypeProvider = DoubleCheck.provider(getPointsList.getSize1());
            clearPointsProvider = DoubleCheck.provider(addAllPoints.PlaceV1$Manifest(localeBasedOnSimCountryProvider,
                    ikProvider, removePointsProvider, pointsOrBuilderProvider, rawClearTypeProvider,
                    statsMetricPropertyProvider));
            // geSharedPreferences from geModule and the context feeds copyProvider with qvalue,
            // system time and the set instance; getType() builds from copy.
            Provider rawGeSharedPreferencesProvider = geSharedPreferencesProvider = DoubleCheck.provider(
                    gg.getVersion(geModule, contextProvider));
            copyProvider = DoubleCheck.provider(component2.PlaceV1$Manifest(qvalueProvider, systemTimeProvider,
                    rawGeSharedPreferencesProvider, setInstanceProvider));
            DoubleCheck.provider(getZipFileFromDocument.setVersion(packConfigModule, packJemaProvider));
            // locationCallback over reflectedParcelable feeds addGeofencesProvider with
            // canceledModule; resultProvider takes addGeofences.
            addGeofencesProvider = DoubleCheck.provider(isCreated.getVersion(canceledModule, locationCallbackProvider =
                    DoubleCheck.provider(GeofencingClient.PlaceV1$Manifest(reflectedParcelableProvider))));
            // Reads configHandlerProvider assigned above, so this statement must stay after
            // reportsInventoryProvider's; clearBrandName() returns it.
            Provider rawThreadDispatcherProvider = threadDispatcherProvider = DoubleCheck.provider(
                    cancelReport.PlaceV1$Manifest(localConfigModule, configHandlerProvider));
            // result combines five inputs, including the thread dispatcher. statusProvider wraps
            // it with canceledModule, is returned by setTypeBytes(), and is passed into gm.
            Provider rawStatusProvider = statusProvider = DoubleCheck.provider(getLifecycleActivity.setVersion(
                    canceledModule, resultProvider = DoubleCheck.provider(HasApiKey.getVersion(
                            localeBasedOnSimCountryProvider, addGeofencesProvider, ijProvider, timezoneOffsetProvider,
                            rawThreadDispatcherProvider))));
            // gmProvider is cached once and shared by goProvider and jedAiTimelineProvider, so
            // clearType() and getTypeBytes() derive from the same gm instance.
            goProvider = DoubleCheck.provider(gp.setVersion(glModule, gmProvider = DoubleCheck.provider(gn.clearVersion(
                    contextProvider, jedAiDatabaseApiProvider, gcProvider, locationHistoryProvider, giProvider,
                    rawStatusProvider, systemTimeProvider))));
            jedAiTimelineProvider = DoubleCheck.provider(gs.PlaceV1$Manifest(glModule, gmProvider));
            // emptyFloatList (jedAi API, home-office calculator, system time) feeds
            // newMessageInfo, then jedAiScheduleProvider with longListModule, which clearPolygon()
            // returns.
            jedAiScheduleProvider = DoubleCheck.provider(emptyIntList.getVersion(longListModule,
                    newMessageInfoProvider = DoubleCheck.provider(newSingularGeneratedExtension.setVersion(
                            emptyFloatListProvider = DoubleCheck.provider(emptyDoubleList.PlaceV1$Manifest(
                                    jedAiDatabaseApiProvider, homeOfficeClusterCalculatorProvider,
                                    systemTimeProvider))))));
            // The unscoped onSuccess over the jedAi helper, mutableCopy and system time feeds
            // onCanceledListenerProvider with the token source; getBrandIdBytes() returns the
            // result.
            onCanceledListenerProvider = DoubleCheck.provider(cancel.clearVersion(cancellationTokenSource,
                    onSuccessProvider = Task.clearVersion(jedAiDatabaseHelperProvider, mutableCopyProvider,
                            systemTimeProvider)));
            // externalMediaDirs from the context feeds fileList, and the head-request
            // StatsCalculator wraps fileList with httpRequestHeaderModule.
            headRequestStatsCalculatorProvider = DoubleCheck.provider(HeadRequest.clearVersion(httpRequestHeaderModule,
                    fileListProvider = getExternalCacheDir.getVersion(externalMediaDirsProvider =
                            getExternalCacheDirs.getSize1(contextProvider))));
            // cacheDir over reportIdCreator feeds the network-call StatsCalculator with
            // httpRequestHeaderModule.
            networkCallStatsCalculatorProvider = DoubleCheck.provider(NetworkCall.getVersion(httpRequestHeaderModule,
                    cacheDirProvider = DoubleCheck.provider(getCodeCacheDir.getSize1(reportIdCreatorProvider))));
            // The deepest nesting runs from values (jedAi API, system time, display context)
            // through restore, clusteringAlgorithmModuleProvider, the mean-shift factory and
            // bestEffortWrite to the binary-payload calculator; the restore and mean-shift steps
            // use valueOfModule. getBrandId() returns the mean-shift factory provider, and the
            // constructor reads it after this method returns.
            binaryPayloadStatsCalculatorProvider = DoubleCheck.provider(executeBinaryPayload.setVersion(
                    httpRequestHeaderModule, bestEffortWriteProvider = GoogleApi.getSize1(meanShiftFactoryProvider =
                            DoubleCheck.provider(deleteRecursive.clearVersion(valueOfModule,
                                    clusteringAlgorithmModuleProvider = DataModel.setVersion(restoreProvider =
                                            DoubleCheck.provider(fileToString.clearVersion(valueOfModule,
                                                    valuesProvider = DeviceProperties.PlaceV1$Manifest(
                                                            jedAiDatabaseApiProvider, systemTimeProvider,
                                                            displayContextProvider)))))))));
            // openOrCreateDatabase from the context feeds the execute StatsCalculator with
            // httpRequestHeaderModule; the raw alias carries it into obbDir.
            Provider rawExecuteStatsCalculatorProvider = executeStatsCalculatorProvider = DoubleCheck.provider(
                    execute.setVersion(httpRequestHeaderModule, openOrCreateDatabaseProvider =
                            getDir.setVersion(contextProvider)));
            // obbDir merges the attribution tag with the four calculators built above.
            // obbDirsProvider wraps it with httpRequestHeaderModule and is returned by
            // clearBrandId().
            obbDirsProvider = DoubleCheck.provider(Response.clearVersion(httpRequestHeaderModule, obbDirProvider =
                    getExternalFilesDirs.getVersion(attributionTagProvider, headRequestStatsCalculatorProvider,
                            networkCallStatsCalculatorProvider, binaryPayloadStatsCalculatorProvider,
                            rawExecuteStatsCalculatorProvider)));
            DoubleCheck.provider(ic.setVersion(iaModule, hxProvider = hv.setVersion(jedAiDatabaseApiProvider,
                    sharedPreferencesFactoryProvider, systemTimeProvider, contextProvider)));
            DoubleCheck.provider(await.clearVersion(allCompleteModule, completeProvider = DoubleCheck.provider(
                    Tasks.setVersion(gxProvider, contextProvider, locationHistoryProvider, systemTimeProvider,
                            devicePropertiesProvider, setInstanceProvider))));
            // connectionResult caches six inputs, including the transition and home-office
            // providers; canceledComponentProvider wraps it with canceledModule for
            // setBrandIdBytes().
            canceledComponentProvider = DoubleCheck.provider(isInterrupted.getSize1(canceledModule,
                    connectionResultProvider = DoubleCheck.provider(getResult.getVersion(contextProvider,
                            localeBasedOnSimCountryProvider, personalPoiManagerProvider, setActivityTransitionProvider,
                            homeOfficeClusterCalculatorProvider, systemTimeProvider))));
            // Extra-state chain: distanceFromHome over the jedAi API feeds allStatsWithIndexes,
            // then the unscoped timerListener with system time, locale and stats metric, then
            // clearVersionActivity. All the wrapping steps use extraStateCompanion.
            clearVersionActivityProvider = DoubleCheck.provider(onEvent.PlaceV1$Manifest(extraStateCompanion,
                    timerListenerProvider = getStats.getSize1(allStatsWithIndexesProvider = DoubleCheck.provider(
                            getInstance.PlaceV1$Manifest(extraStateCompanion, distanceFromHomeProvider =
                                    getCurrentGeofences.clearVersion(jedAiDatabaseApiProvider))), systemTimeProvider,
                            localeBasedOnSimCountryProvider, statsMetricPropertyProvider)));
            // generateFeedback is an unscoped wrapper of the debug collector;
            // size1ActivityProvider wraps it with extraStateCompanion.
            size1ActivityProvider = DoubleCheck.provider(setApiKey.setVersion(extraStateCompanion,
                    generateFeedbackProvider = getControlAccess.clearVersion(debugEventCollectorProvider)));
            // Takes an inline exportMicrosegmentsSnapshot provider; the raw alias passes it into
            // homeCountry.
            Provider rawVersionActivityProvider = versionActivityProvider = DoubleCheck.provider(setup.getVersion(
                    extraStateCompanion, exportMicrosegmentsSnapshot.clearVersion()));
            // The three activity providers merge in homeCountry. currentVisit wraps it with
            // extraStateCompanion, and allJedAiTypes adds the set instance and handler dispatcher
            // before extraStateComponentProvider.
            Provider rawCurrentVisitProvider = currentVisitProvider = DoubleCheck.provider(ApiKey.clearVersion(
                    extraStateCompanion, homeCountryProvider = getCurrentActivity.PlaceV1$Manifest(
                            clearVersionActivityProvider, size1ActivityProvider, rawVersionActivityProvider)));
            extraStateComponentProvider = DoubleCheck.provider(JedAI.clearVersion(extraStateCompanion,
                    allJedAiTypesProvider = isNearAnyOffice.setVersion(setInstanceProvider, rawCurrentVisitProvider,
                            handlerDispatcherProvider)));
            // goAsyncProvider has no inputs. clearAbortBroadcastProvider wraps it for
            // getPlacesList(), and the constructor's setResultProvider reads it after this method
            // returns.
            clearAbortBroadcastProvider = DoubleCheck.provider(getAssets.clearVersion(abortBroadcastModule,
                    goAsyncProvider = DoubleCheck.provider(getResultData.PlaceV1$Manifest())));
            // Unscoped wrapper of the extended metric, assigned last here because the
            // constructor's stringResultExtrasProvider reads it right after initialize() returns.
            stringProvider = unregisterComponentCallbacks.PlaceV1$Manifest(extendedMetricProvider);
        }

        /**
         * Returns the cached timezone offset built from the builder's Handler; repeated calls on
         * one component give the same instance.
         */
        @Override
        public final getCurrentTimezoneOffset.getSize1 setVersion() {
            return timezoneOffsetProvider.get();
        }

        /**
         * Unlike the unscoped fuProvider, this calls updateActivityWithType's setVersion directly
         * with the application-event module and the cached fr instance, on every call.
         */
        @Override
        public final fu clearVersion() {
            return updateActivityWithType.setVersion(applicationEventModule, frProvider.get());
        }

        /**
         * System time is cached once per component and shared with nearly every other binding, so
         * this returns the same object those bindings received.
         */
        @Override
        public final com.fenronor.jedai.core.common.SystemTime getSize1() {
            return systemTimeProvider.get();
        }

        /**
         * Cached device properties from localConfigModule and the place detector config provider.
         */
        @Override
        public final com.fenronor.jedai.core.common.DeviceProperties PlaceV1$Manifest() {
            return devicePropertiesProvider.get();
        }

        /**
         * Cached over localConfigModule and the unscoped setStats provider.
         */
        @Override
        public final addPlaceDetectorConfigs getVersion() {
            return addPlaceDetectorConfigsProvider.get();
        }

        /**
         * Cached control access object built over the core database API, one of that API's two
         * consumers.
         */
        @Override
        public final ControlAccess$Companion clearSize1() {
            return controlAccessProvider.get();
        }

        /**
         * Cached binding from the token source, the context and giProvider; the task providers
         * received this same provider.
         */
        @Override
        public final isCancellationRequested setSize2() {
            return cancellationRequestedProvider.get();
        }

        /**
         * The set instance assembled by toArray from iteratorModule, the playback config, the
         * stack trace provider and location availability.
         */
        @Override
        public final set clearSize2() {
            return setInstanceProvider.get();
        }

        /**
         * Network call factory built from deviceIdModule over the device-protected storage context
         * chain.
         */
        @Override
        public final com.fenronor.jedai.core.network.FenronorNetworkCallFactory setSize1() {
            return networkCallFactoryProvider.get();
        }

        /**
         * Cached name built from messageModule and mutableCopy.
         */
        @Override
        public final name getSize2() {
            return nameProvider.get();
        }

        /**
         * Preferences factory built from geModule alone.
         */
        @Override
        public final com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory dynamicMethod() {
            return sharedPreferencesFactoryProvider.get();
        }

        /**
         * Combines locationUsableModule with the gpsUsable merge of BLE, name, settings states and
         * status codes.
         */
        @Override
        public final setAlwaysShow parseFrom() {
            return alwaysShowProvider.get();
        }

        /**
         * Built from locationUsableModule, the context and the preferences factory.
         */
        @Override
        public final com.fenronor.jedai.core.reporter.ReportIDCreator newBuilder() {
            return reportIdCreatorProvider.get();
        }

        /**
         * Cached wrapper of alwaysShowProvider.
         */
        @Override
        public final LocationSettingsResponse getDefaultInstance() {
            return locationSettingsResponseProvider.get();
        }

        /**
         * Built from locationUsableModule, settings result, system time and reportIdCreator.
         */
        @Override
        public final checkLocationSettings parseDelimitedFrom() {
            return checkLocationSettingsProvider.get();
        }

        /**
         * Home cluster data; extractAllId, the jedAi database API implementation and fy were built
         * from this same provider.
         */
        @Override
        public final getHomeClusterData getIdBytes() {
            return homeClusterDataProvider.get();
        }

        /**
         * Combines the per-build getHomeLocation module with home cluster data.
         */
        @Override
        public final extractAllId setId() {
            return extractAllIdProvider.get();
        }

        /**
         * ij built with ipModule over im.
         */
        @Override
        public final ij PlaceV1$Place() {
            return ijProvider.get();
        }

        /**
         * Built from the context, device properties and system time.
         */
        @Override
        public final LocationSettingsResult parser() {
            return locationSettingsResultProvider.get();
        }

        /**
         * Locale built from sqliteWeekendBeginModule and the workweek-end provider, which takes
         * the builder's getCalendarWeekendEnd.
         */
        @Override
        public final getLocaleBasedOnSimCountry getId() {
            return localeBasedOnSimCountryProvider.get();
        }

        /**
         * Cached ik merging activity recognition, ig and the jedAi database API.
         */
        @Override
        public final ik getName() {
            return ikProvider.get();
        }

        /**
         * DevTools built from localConfigModule, ij, ik, alwaysShow and smallest displacement.
         */
        @Override
        public final DevTools setName() {
            return devToolsProvider.get();
        }

        /**
         * hs, the eleven-input cached provider.
         */
        @Override
        public final hs setIdBytes() {
            return hsProvider.get();
        }

        /**
         * Extended metric built from pnsListenerModule over allStats.
         */
        @Override
        public final registerExtendedMetric clearId() {
            return extendedMetricProvider.get();
        }

        /**
         * Built from pnsListenerModule over the POI resolve data that uses the builder's
         * sendPnsRequest.
         */
        @Override
        public final getActivityById getNameBytes() {
            return activityByIdProvider.get();
        }

        /**
         * gx, the cached merge of gw and the location settings builder.
         */
        @Override
        public final gx clearName() {
            return gxProvider.get();
        }

        /**
         * clearId, the nine-input provider from initialize().
         */
        @Override
        public final clearId getLatitude() {
            return clearIdProvider.get();
        }

        /**
         * Built from clustering, both system-time bindings and ij.
         */
        @Override
        public final providesJedAiApiInternal setLatitude() {
            return jedAiApiInternalModuleProvider.get();
        }

        /**
         * clearSize1 built from placeV1Module over setSize1.
         */
        @Override
        public final clearSize1 setNameBytes() {
            return clearSize1Provider.get();
        }

        /**
         * The jedAi database API, the end of that stack; the core and location APIs have no
         * accessor.
         */
        @Override
        public final DatabaseApi clearLatitude() {
            return jedAiDatabaseApiProvider.get();
        }

        /**
         * The jedAi DatabaseHelper that the API above sits on.
         */
        @Override
        public final com.fenronor.jedai.core.storage.database.DatabaseHelper getLongitude() {
            return jedAiDatabaseHelperProvider.get();
        }

        /**
         * Built from localConfigModule alone.
         */
        @Override
        public final getInVehicleLocationRate clearLongitude() {
            return inVehicleLocationRateProvider.get();
        }

        /**
         * Built from foModule over fh.
         */
        @Override
        public final com.fenronor.jedai.core.service.ForegroundServiceManager getRadius() {
            return foregroundServiceManagerProvider.get();
        }

        /**
         * Builds a JedAITask on every call instead of using jedAiTaskProvider. It passes the
         * stored foModule and PlaybackConfig plus new DoubleCheck.lazy wrappers around the
         * unscoped fn and fl providers. Each returned task therefore resolves its own fn and fl at
         * most once, on first use, instead of sharing them with other tasks.
         */
        @Override
        public final com.fenronor.jedai.core.service.JedAITask setRadius() {
            return fq.getSize1(foModule, playbackConfig, DoubleCheck.lazy(fnProvider), DoubleCheck.lazy(flProvider));
        }

        /**
         * he built from hiModule over hf.
         */
        @Override
        public final he setLongitude() {
            return heProvider.get();
        }

        /**
         * hd built from hiModule and the context.
         */
        @Override
        public final hd clearGeohash() {
            return hdProvider.get();
        }

        /**
         * Stats metric property over the internal network call factory.
         */
        @Override
        public final StatsMetricProperty clearRadius() {
            return statsMetricPropertyProvider.get();
        }

        /**
         * Built from httpRequestHeaderModule over createRequest.
         */
        @Override
        public final getData getGeohash() {
            return dataProvider.get();
        }

        /**
         * Built from httpRequestHeaderModule over resultData.
         */
        @Override
        public final setResultCode setGeohash() {
            return resultCodeProvider.get();
        }

        /**
         * Attribution tag built from httpRequestHeaderModule over the package-name chain.
         */
        @Override
        public final getAttributionTag getGeohashBytes() {
            return attributionTagProvider.get();
        }

        /**
         * gc built from fxModule over gd.
         */
        @Override
        public final gc mergePolygon() {
            return gcProvider.get();
        }

        /**
         * Location history built from allCompleteModule, call, the set instance, device properties
         * and system time.
         */
        @Override
        public final com.fenronor.jedai.core.repository.location.LocationHistory setPolygon() {
            return locationHistoryProvider.get();
        }

        /**
         * eh built from iteratorModule and bsProvider, the config that ceProvider also receives.
         */
        @Override
        public final eh setGeohashBytes() {
            return ehProvider.get();
        }

        /**
         * Calls setPoints.getVersion on every call, with usageReportModeModule and the cached
         * clearPoints instance.
         */
        @Override
        public final getPoints getPolygon() {
            return setPoints.getVersion(usageReportModeModule, clearPointsProvider.get());
        }

        /**
         * Builds a result from placeV2Module and the cached placeV1Point through
         * setLongitude.clearVersion; placesOrBuilderProvider received the same module and point
         * provider.
         */
        @Override
        public final getPlacesOrBuilder hasPolygon() {
            return setLongitude.clearVersion(placeV2Module, placeV1PointProvider.get());
        }

        /**
         * Builds a component1 on each call from messageInfoModule and the cached copy instance.
         */
        @Override
        public final component1 getType() {
            return component3.PlaceV1$Manifest(messageInfoModule, copyProvider.get());
        }

        /**
         * Built from packConfigModule over packJema.
         */
        @Override
        public final createStatsJsonObject setType() {
            return statsJsonObjectProvider.get();
        }

        /**
         * go built from glModule over the shared gm.
         */
        @Override
        public final go clearType() {
            return goProvider.get();
        }

        /**
         * Timeline built from glModule over the same gm that go uses.
         */
        @Override
        public final JedAITimeline getTypeBytes() {
            return jedAiTimelineProvider.get();
        }

        /**
         * Schedule built from longListModule over newMessageInfo.
         */
        @Override
        public final JedAISchedule clearPolygon() {
            return jedAiScheduleProvider.get();
        }

        /**
         * Built from canceledModule over result.
         */
        @Override
        public final Status setTypeBytes() {
            return statusProvider.get();
        }

        /**
         * Builds a PersonalPoiManager on each call through zza.setVersion, with canceledModule and
         * the cached transition result; personalPoiManagerProvider itself is unscoped.
         */
        @Override
        public final PersonalPoiManager setBrandId() {
            return zza.setVersion(canceledModule, activityTransitionResultProvider.get());
        }

        /**
         * Built from the token source over the unscoped onSuccess.
         */
        @Override
        public final addOnCanceledListener getBrandIdBytes() {
            return onCanceledListenerProvider.get();
        }

        /**
         * Built from httpRequestHeaderModule over obbDir.
         */
        @Override
        public final getObbDirs clearBrandId() {
            return obbDirsProvider.get();
        }

        /**
         * Mean-shift factory provider from initialize(), also read by getStatusProvider.
         */
        @Override
        public final ClusteringAlgorithmModule_ProvideMeanShiftFactory getBrandId() {
            return meanShiftFactoryProvider.get();
        }

        /**
         * Built from the stopSelf module and an inline stopForeground provider.
         */
        @Override
        public final startForeground getBrandNameBytes() {
            return startForegroundProvider.get();
        }

        /**
         * Dispatcher on the config handler, distinct from getBrandName()'s.
         */
        @Override
        public final HandlerDispatcher clearBrandName() {
            return threadDispatcherProvider.get();
        }

        /**
         * Dispatcher on the builder's Handler.
         */
        @Override
        public final HandlerDispatcher getBrandName() {
            return handlerDispatcherProvider.get();
        }

        /**
         * component1 built from canceledModule over connectionResult.
         */
        @Override
        public final component1 setBrandIdBytes() {
            return canceledComponentProvider.get();
        }

        /**
         * component1 built from extraStateCompanion over allJedAiTypes.
         */
        @Override
        public final component1 setBrandName() {
            return extraStateComponentProvider.get();
        }

        /**
         * Built from configurePoiModule over geofenceVisit.
         */
        @Override
        public final getSensorFiles setBrandNameBytes() {
            return sensorFilesProvider.get();
        }

        /**
         * Built from abortBroadcastModule over goAsync.
         */
        @Override
        public final clearAbortBroadcast getPlacesList() {
            return clearAbortBroadcastProvider.get();
        }

        /**
         * The result-extras executor built over stringProvider.
         */
        @Override
        public final getMainExecutor<getResultExtras> PlaceV1$Places() {
            return stringResultExtrasProvider.get();
        }

        /**
         * The result-extras executor built over packageManager.
         */
        @Override
        public final getMainExecutor<getResultExtras> getPlacesCount() {
            return metricResultExtrasProvider.get();
        }

        /**
         * End of the attribution-tag sticky broadcast chain.
         */
        @Override
        public final registerComponentCallbacks getPlacesOrBuilderList() {
            return componentCallbacksProvider.get();
        }

        /**
         * Built from abortBroadcastModule over goAsync.
         */
        @Override
        public final setResult getPlacesOrBuilder() {
            return setResultProvider.get();
        }

        /**
         * Calls scheduleReport directly with localConfigModule and the cached aggregate, instead
         * of reading the unscoped cpuStatsProvider.
         */
        @Override
        public final com.fenronor.jedai.core.common.CpuStatsProvider getPlaces() {
            return scheduleReport.PlaceV1$Manifest(localConfigModule, aggregateProvider.get());
        }

        /**
         * End of the geofence module chain.
         */
        @Override
        public final getBaseContext addPlaces() {
            return baseContextProvider.get();
        }

        /**
         * Built from looperModule over getStatus.
         */
        @Override
        public final getStatusCodeString setPlaces() {
            return statusCodeStringProvider.get();
        }

        /**
         * Built from zadModule over apiException.
         */
        @Override
        public final isUninstalledAppPossiblyUpdating ensurePlacesIsMutable() {
            return uninstalledAppPossiblyUpdatingProvider.get();
        }

        /**
         * Cached instance of the unscoped event-listener binding.
         */
        @Override
        public final getApiFallbackAttributionTag removePlaces() {
            return apiFallbackAttributionTagProvider.get();
        }

        /**
         * Cached instance of the unscoped registerListener binding.
         */
        @Override
        public final doRead PlaceV1$Point() {
            return doReadProvider.get();
        }

        /**
         * Built from initCauseModule over suppressed.
         */
        @Override
        public final getStackTrace PlaceV1$Polygon() {
            return getStackTraceProvider.get();
        }

        /**
         * Returns the cached copyFile instance under the getFileName return type, so copyFile must
         * be assignable to getFileName.
         */
        @Override
        public final getFileName addAllPlaces() {
            return copyFileProvider.get();
        }

        /**
         * The single debug event collector that every consumer in this graph received.
         */
        @Override
        public final com.fenronor.jedai.core.debug_report.DebugEventCollector clearPlaces() {
            return debugEventCollectorProvider.get();
        }

        /**
         * Cached instance of the unscoped deleteDatabase binding.
         */
        @Override
        public final moveDatabaseFrom getPoints() {
            return moveDatabaseFromProvider.get();
        }

        /**
         * Returned under the getDayBegin type, so getFirstDayOfWeekTimestamp must be assignable to
         * it.
         */
        @Override
        public final getDayBegin getPointsOrBuilder() {
            return firstDayOfWeekTimestampProvider.get();
        }

        /**
         * Built from fileProvider and the attribution tag.
         */
        @Override
        public final com.fenronor.jedai.core.diagnosis.JedAIFeedbackCreator getPointsList() {
            return feedbackCreatorProvider.get();
        }

        /**
         * Built from canceledModule over the location database chain.
         */
        @Override
        public final DetectedActivity getPointsCount() {
            return detectedActivityProvider.get();
        }

        /**
         * Injects into the given receiver by passing it, with the cached cd instance built from
         * iteratorModule and the context, to fz.clearVersion.
         */
        @Override
        public final void getVersion(com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver receiver) {
            fz.clearVersion(receiver, cdProvider.get());
        }
    }
}
