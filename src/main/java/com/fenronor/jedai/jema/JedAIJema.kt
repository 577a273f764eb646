package com.fenronor.jedai.jema

import android.content.Context

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiComponent
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.jema.api.JemaEventListener
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.internal.EndpointWriter
import com.fenronor.jedai.jema.internal.JemaController
import com.fenronor.jedai.jema.internal.ListenerRegistry
import com.fenronor.jedai.jema.internal.JemaModule
import com.fenronor.jedai.jema.internal.JemaModule3
import com.fenronor.jedai.jema.internal.JemaCampaignModule
import com.fenronor.jedai.jema.internal.CampaignStoreModule
import com.fenronor.jedai.jema.internal.JemaDaoModule
import com.fenronor.jedai.jema.internal.JemaModule2
import com.fenronor.jedai.jema.internal.JemaModule4
import com.fenronor.jedai.jema.internal.JemaStorageModule
import com.fenronor.jedai.jema.internal.DataSourceModule
import com.fenronor.jedai.jema.internal.ReportModule
import com.fenronor.jedai.jema.internal.BackgroundHandlerDispatcherProvider
import com.fenronor.jedai.jema.internal.MainHandlerDispatcherProvider
import com.fenronor.jedai.jema.internal.ContextProvider
import com.fenronor.jedai.jema.internal.PreferencesFactoryProvider
import com.fenronor.jedai.jema.internal.SystemTimeProvider
import com.fenronor.jedai.jema.internal.CampaignsDirectoryFactory
import com.fenronor.jedai.jema.internal.FileLogStoreFactory
import com.fenronor.jedai.jema.internal.ManifestStoreFactory
import com.fenronor.jedai.jema.internal.NetworkCallFactoryProvider
import com.fenronor.jedai.jema.internal.EndpointConfigFactory
import com.fenronor.jedai.jema.internal.EndpointStoreFactory
import com.fenronor.jedai.jema.internal.EndpointResolverFactory
import com.fenronor.jedai.jema.internal.UrlFactoryFactory
import com.fenronor.jedai.jema.internal.CampaignDownloaderFactory
import com.fenronor.jedai.jema.internal.StoreFactory
import com.fenronor.jedai.jema.internal.ManifestManagerFactory
import com.fenronor.jedai.jema.internal.FileStoreFactory
import com.fenronor.jedai.jema.internal.ArtifactStoreFactory
import com.fenronor.jedai.jema.internal.CampaignStoreImplFactory
import com.fenronor.jedai.jema.internal.CampaignStoreFactory
import com.fenronor.jedai.jema.internal.StorageFactory
import com.fenronor.jedai.jema.internal.AssetStoreFactory
import com.fenronor.jedai.jema.internal.DebugEventCollectorProvider
import com.fenronor.jedai.jema.internal.CampaignArtifactFetcherFactory
import com.fenronor.jedai.jema.internal.JedAIApiInternalProvider
import com.fenronor.jedai.jema.internal.ApiStoreFactory
import com.fenronor.jedai.jema.internal.ReporterFactory
import com.fenronor.jedai.jema.internal.ArtifactsManagerFactory
import com.fenronor.jedai.jema.internal.JedAILambdaProvider
import com.fenronor.jedai.jema.internal.SessionFactory
import com.fenronor.jedai.jema.internal.CampaignLambdaApiFactory
import com.fenronor.jedai.jema.internal.CpuStatsProviderProvider
import com.fenronor.jedai.jema.internal.LambdaManagerImplFactory
import com.fenronor.jedai.jema.internal.LambdaManagerFactory
import com.fenronor.jedai.jema.internal.ReportClientFactory
import com.fenronor.jedai.jema.internal.ReportServiceImplFactory
import com.fenronor.jedai.jema.internal.ReportServiceFactory
import com.fenronor.jedai.jema.internal.DatabaseApiProvider
import com.fenronor.jedai.jema.internal.JemaDatabaseFactory
import com.fenronor.jedai.jema.internal.JemaActivityDaoFactory
import com.fenronor.jedai.jema.internal.JedAITaskProvider
import com.fenronor.jedai.jema.internal.CampaignManagerImplFactory
import com.fenronor.jedai.jema.internal.CampaignManagerFactory
import com.fenronor.jedai.jema.internal.EngineFactory
import com.fenronor.jedai.jema.internal.EventDataStoreFactory
import com.fenronor.jedai.jema.internal.EventsPublisherFactory
import com.fenronor.jedai.jema.internal.MetaDataGeneratorProvider
import com.fenronor.jedai.jema.internal.ReportBuilderFactory
import com.fenronor.jedai.jema.internal.ReportFactoryProvider
import com.fenronor.jedai.jema.internal.ReportSenderFactory
import com.fenronor.jedai.jema.internal.LambdaExecutorFactory
import com.fenronor.jedai.jema.internal.LambdaProcessorFactory
import com.fenronor.jedai.jema.internal.EventsReceiverFactory
import com.fenronor.jedai.jema.internal.ReportCollectorFactory
import com.fenronor.jedai.jema.internal.TriggerCollectorFactory
import com.fenronor.jedai.jema.internal.ReportManagerFactory
import com.fenronor.jedai.jema.internal.EventProcessorFactory
import com.fenronor.jedai.jema.internal.EventHandlerFactory
import com.fenronor.jedai.jema.internal.JemaWrapperFactory
import com.fenronor.jedai.jema.internal.JemaControllerFactory
import com.fenronor.jedai.jema.internal.EndpointWriterImplFactory
import com.fenronor.jedai.jema.internal.JemaEndPointFactory
import com.fenronor.jedai.jema.internal.ArtifactStore
import com.fenronor.jedai.jema.internal.ArtifactsManager
import com.fenronor.jedai.jema.internal.AssetLoader
import com.fenronor.jedai.jema.internal.CampaignAssetStore
import com.fenronor.jedai.jema.internal.CampaignEngine
import com.fenronor.jedai.jema.internal.CampaignFileStore
import com.fenronor.jedai.jema.internal.CampaignManager
import com.fenronor.jedai.jema.internal.CampaignStorage
import com.fenronor.jedai.jema.internal.DataSourceEndpointWriter
import com.fenronor.jedai.jema.internal.EndpointDataSource
import com.fenronor.jedai.jema.internal.EndpointStore
import com.fenronor.jedai.jema.internal.EventProcessor
import com.fenronor.jedai.jema.internal.EventSink
import com.fenronor.jedai.jema.internal.InteractionFilter
import com.fenronor.jedai.jema.internal.JemaCampaignScheduledReportsInventory
import com.fenronor.jedai.jema.internal.JemaDependencies
import com.fenronor.jedai.jema.internal.JemaEventProcessor
import com.fenronor.jedai.jema.internal.JemaLambdaManager
import com.fenronor.jedai.jema.internal.JemaReportManager
import com.fenronor.jedai.jema.internal.JemaTriggerReportDependencies
import com.fenronor.jedai.jema.internal.JemaTriggerReportFactory
import com.fenronor.jedai.jema.internal.JemaUrlFactory
import com.fenronor.jedai.jema.internal.JemaUrlFactoryImpl
import com.fenronor.jedai.jema.internal.JemaWrapper
import com.fenronor.jedai.jema.internal.LambdaEventHandler
import com.fenronor.jedai.jema.internal.LambdaManager
import com.fenronor.jedai.jema.internal.ManifestFileStore
import com.fenronor.jedai.jema.internal.ManifestStore
import com.fenronor.jedai.jema.internal.NotificationQuotaStore
import com.fenronor.jedai.jema.internal.QuotaStore
import com.fenronor.jedai.jema.internal.SupportedFeatureProvider
import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.di.DaggerLambdaComponent
import com.fenronor.jedai.lambda.di.LambdaComponent

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

import java.io.File

/**
 * [JedAIJema] is the entry point of JEMA: it builds the campaign components and forwards
 * campaign, listener, event and debugging calls to them.
 * */
object JedAIJema {
    /**
     * Created once with the object and never reassigned, so every setup call hands this same
     * registry to the graph, and listeners it holds carry over into a rebuilt graph.
     */
    private var jemaEventPublisher: ListenerRegistry = ListenerRegistry()
    /**
     * Assigned only inside the block that setup posts to the JedAI handler. Any member that reads
     * it before that block has run throws UninitializedPropertyAccessException.
     */
    private lateinit var jedAIJemaWrapper: JemaController
    /**
     * Assigned in the same posted block as jedAIJemaWrapper, just after it, so the same
     * precondition applies.
     */
    private lateinit var jemaEndpoint: EndpointWriter

    /**
     * Sets up JEMA, using the package name of the application as the client name.
     *
     * @param context The context of the application.
     * @param reportBaseUrl The base URL for the reports.
     * @param manifestUrl The URL to load manifests from.
     *
     */
    fun setup(
        context: Context,
        reportBaseUrl: String = "https://reports.example/reports/",
        manifestUrl: String = "https://campaigns.example/"
    ) {
        // The package name becomes the client name, so every app gets its own client name without
        // passing one.
        val clientName = context.packageName
        setup(clientName, reportBaseUrl, manifestUrl)
    }

    /**
     * Sets up JEMA on the JedAI handler: builds its components, configures the endpoint with the
     * client name, the manifest URL and the report base URL, then sets up the controller.
     *
     * @param clientName The name of the client using the SDK.
     * @param reportBaseUrl The base URL for the reports.
     * @param manifestUrl The URL to load manifests from.
     *
     */
    fun setup(
        clientName: String,
        reportBaseUrl: String = "https://reports.example/reports/",
        manifestUrl: String = "https://campaigns.example/"
    ) {
        // All building is posted to the JedAI handler, so setup returns before the graph exists.
        // Later calls that post to the same handler are queued behind this block and see the
        // assigned fields. Calls that run on the caller's thread get no such ordering.
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {

                // The lambda component is derived from the same API component as the rest of the
                // graph, so lambdas and campaigns share one JedAI API.
                val lambdaComponent: LambdaComponent =
                    DaggerLambdaComponent.builder().apiComponent(jedAIApiWrapper.apiComponent)
                        .build()

                // Builds the JEMA object graph by hand
                val apiComponent: JedAIApiComponent = Preconditions.checkNotNull(jedAIApiWrapper.apiComponent)
                // checkNotNull throws NullPointerException on a null input, before any module is
                // built.
                val checkedLambdaComponent: LambdaComponent = Preconditions.checkNotNull(lambdaComponent)
                val listenerRegistry: ListenerRegistry = Preconditions.checkNotNull(jemaEventPublisher)
                // These are Dagger's builder checks: each throws IllegalStateException naming the
                // missing type if its input is null.
                Preconditions.checkBuilderRequirement(listenerRegistry, ListenerRegistry::class.java)
                Preconditions.checkBuilderRequirement(apiComponent, JedAIApiComponent::class.java)
                Preconditions.checkBuilderRequirement(checkedLambdaComponent, LambdaComponent::class.java)

                // Module objects are created fresh on every setup call, so a second setup builds a
                // wholly new graph with no memoized instance shared with the first.
                val jemaModule = JemaModule()
                val jemaModule3 = JemaModule3()
                val jemaCampaignModule = JemaCampaignModule()
                val campaignStoreModule = CampaignStoreModule()
                val jemaDaoModule = JemaDaoModule()
                val jemaModule2 = JemaModule2()
                val jemaModule4 = JemaModule4()
                val jemaStorageModule = JemaStorageModule()
                val dataSourceModule = DataSourceModule()
                val reportModule = ReportModule()
                val backgroundHandlerDispatcherProvider = BackgroundHandlerDispatcherProvider(apiComponent)
                val mainHandlerDispatcherProvider = MainHandlerDispatcherProvider(apiComponent)
                val contextProvider = ContextProvider(apiComponent)
                val preferencesFactoryProvider = PreferencesFactoryProvider(apiComponent)
                val systemTimeProvider = SystemTimeProvider(apiComponent)
                // DoubleCheck.provider memoizes, so one directory instance is shared by the file
                // log store, the file store, the campaign store and the storage below. Unwrapped
                // factories such as StoreFactory build a new instance on every get.
                val campaignsDirectoryProvider =
                    DoubleCheck.provider<File>(CampaignsDirectoryFactory(jemaModule, contextProvider))
                // Every provider has to be declared before any factory that takes it, so the order
                // of these lines follows the dependencies.
                val fileLogStoreProvider = DoubleCheck.provider<ManifestFileStore>(FileLogStoreFactory(campaignsDirectoryProvider))
                val manifestStoreProvider =
                    DoubleCheck.provider<ManifestStore>(ManifestStoreFactory(jemaCampaignModule, fileLogStoreProvider))
                val networkCallFactoryProvider = NetworkCallFactoryProvider(apiComponent)
                // The config singleton is still wrapped, so the endpoint store gets one config
                // instance per graph.
                val endpointConfigProvider = DoubleCheck.provider<EndpointDataSource>(EndpointConfigFactory.InstanceHolder.INSTANCE)
                val endpointStoreProvider =
                    DoubleCheck.provider<EndpointStore>(EndpointStoreFactory(dataSourceModule, endpointConfigProvider))
                // The resolver and the endpoint writer further down both take this memoized
                // endpoint store. Values written through the writer are therefore the ones the
                // resolver reads when URLs are built.
                val endpointResolverProvider = DoubleCheck.provider<JemaUrlFactoryImpl>(EndpointResolverFactory(endpointStoreProvider))
                val urlFactoryProvider =
                    DoubleCheck.provider<JemaUrlFactory>(UrlFactoryFactory(jemaCampaignModule, endpointResolverProvider))
                // Not memoized: each store built by StoreFactory gets its own downloader.
                val campaignDownloaderFactory =
                    CampaignDownloaderFactory(jemaCampaignModule, networkCallFactoryProvider, urlFactoryProvider)
                val storeFactory = StoreFactory(
                    preferencesFactoryProvider, contextProvider, systemTimeProvider, manifestStoreProvider,
                    campaignDownloaderFactory
                )
                val manifestManagerProvider =
                    DoubleCheck.provider<NotificationQuotaStore>(ManifestManagerFactory(jemaCampaignModule, storeFactory))
                val fileStoreProvider = DoubleCheck.provider<CampaignFileStore>(FileStoreFactory(campaignsDirectoryProvider))
                val artifactStoreProvider = DoubleCheck.provider<ArtifactStore>(ArtifactStoreFactory(jemaModule3, fileStoreProvider))
                val campaignStoreImplFactory = CampaignStoreImplFactory(
                    preferencesFactoryProvider, contextProvider, campaignsDirectoryProvider, artifactStoreProvider
                )
                val campaignStoreProvider =
                    DoubleCheck.provider<CampaignStorage>(CampaignStoreFactory(campaignStoreModule, campaignStoreImplFactory))
                val storageProvider = DoubleCheck.provider<CampaignAssetStore>(
                    StorageFactory(contextProvider, campaignsDirectoryProvider, campaignStoreProvider)
                )
                val assetStoreProvider = DoubleCheck.provider<AssetLoader>(AssetStoreFactory(jemaModule4, storageProvider))
                val debugEventCollectorProvider = DebugEventCollectorProvider(apiComponent)
                val campaignArtifactFetcherFactory = CampaignArtifactFetcherFactory(
                    jemaModule3, artifactStoreProvider, networkCallFactoryProvider, debugEventCollectorProvider
                )
                val jedAIApiInternalProvider = JedAIApiInternalProvider(apiComponent)
                val apiStoreProvider = DoubleCheck.provider<SupportedFeatureProvider>(ApiStoreFactory(jedAIApiInternalProvider))
                val reporterFactory = ReporterFactory(
                    preferencesFactoryProvider, contextProvider, systemTimeProvider, artifactStoreProvider,
                    assetStoreProvider, campaignArtifactFetcherFactory, apiStoreProvider, campaignStoreProvider
                )
                val artifactsManagerProvider =
                    DoubleCheck.provider<ArtifactsManager>(ArtifactsManagerFactory(jemaModule3, reporterFactory))
                val jedAILambdaProvider = JedAILambdaProvider(checkedLambdaComponent)
                val sessionFactory = SessionFactory(campaignStoreProvider)
                val campaignLambdaApiProvider =
                    DoubleCheck.provider<CampaignLambdaApi>(CampaignLambdaApiFactory(jemaModule2, sessionFactory))
                val cpuStatsProviderProvider = CpuStatsProviderProvider(apiComponent)
                // Memoized because this implementation is injected twice, once behind
                // LambdaManagerFactory and once directly into JemaWrapperFactory. Both must
                // receive the same instance.
                val lambdaManagerImplProvider = DoubleCheck.provider<JemaLambdaManager>(
                    LambdaManagerImplFactory(
                        jedAIApiInternalProvider, jedAILambdaProvider, systemTimeProvider, campaignLambdaApiProvider,
                        campaignStoreProvider, cpuStatsProviderProvider, preferencesFactoryProvider, contextProvider
                    )
                )
                val lambdaManagerProvider =
                    DoubleCheck.provider<LambdaManager>(LambdaManagerFactory(jemaModule2, lambdaManagerImplProvider))
                val reportClientProvider = DoubleCheck.provider<JemaCampaignScheduledReportsInventory>(
                    ReportClientFactory(
                        contextProvider, jedAIApiInternalProvider, urlFactoryProvider, preferencesFactoryProvider
                    )
                )
                // Same pattern as the lambda manager: the implementation is memoized so the
                // service wrapper and its client stay single per graph.
                val reportServiceImplProvider =
                    DoubleCheck.provider<JemaReportManager>(ReportServiceImplFactory(reportClientProvider, contextProvider))
                val reportServiceProvider =
                    DoubleCheck.provider<EventSink>(ReportServiceFactory(jemaModule2, reportServiceImplProvider))
                val databaseApiProvider = DatabaseApiProvider(apiComponent)
                val jemaDatabaseFactory = JemaDatabaseFactory(databaseApiProvider)
                val jemaActivityDaoProvider =
                    DoubleCheck.provider<QuotaStore>(JemaActivityDaoFactory(jemaDaoModule, jemaDatabaseFactory))
                val jedAITaskProvider = JedAITaskProvider(apiComponent)
                val campaignManagerImplProvider = DoubleCheck.provider<CampaignManager>(
                    CampaignManagerImplFactory(
                        backgroundHandlerDispatcherProvider, mainHandlerDispatcherProvider, contextProvider,
                        manifestManagerProvider, artifactsManagerProvider, manifestStoreProvider,
                        campaignStoreProvider, lambdaManagerProvider, reportServiceProvider, systemTimeProvider,
                        preferencesFactoryProvider, jedAIApiInternalProvider, jemaActivityDaoProvider,
                        apiStoreProvider, jedAITaskProvider
                    )
                )
                val campaignManagerProvider =
                    DoubleCheck.provider<CampaignEngine>(CampaignManagerFactory(jemaModule, campaignManagerImplProvider))
                val engineFactory = EngineFactory(
                    jemaActivityDaoProvider, systemTimeProvider, campaignStoreProvider, jedAILambdaProvider,
                    manifestManagerProvider
                )
                val eventDataStoreProvider =
                    DoubleCheck.provider<InteractionFilter>(EventDataStoreFactory(jemaStorageModule, engineFactory))
                // InstanceFactory always returns the given registry, so the events publisher and
                // the report collector both reach the one registry held in jemaEventPublisher.
                val listenerRegistryFactory = InstanceFactory.create(listenerRegistry)
                val eventsPublisherFactory = EventsPublisherFactory(jemaStorageModule, listenerRegistryFactory)
                val metaDataGeneratorProvider = MetaDataGeneratorProvider(apiComponent)
                // Shared by the report factory and the trigger collector, so both build reports
                // with one builder instance.
                val reportBuilderProvider = DoubleCheck.provider<JemaTriggerReportFactory>(
                    ReportBuilderFactory(
                        contextProvider, jedAIApiInternalProvider, urlFactoryProvider, metaDataGeneratorProvider
                    )
                )
                val reportFactoryProvider =
                    DoubleCheck.provider<IReportFactory>(ReportFactoryProvider(reportModule, reportBuilderProvider))
                val reportSenderFactory = ReportSenderFactory(reportFactoryProvider)
                val lambdaExecutorProvider = DoubleCheck.provider<JemaDependencies>(
                    LambdaExecutorFactory(campaignStoreProvider, jedAILambdaProvider, assetStoreProvider)
                )
                val lambdaProcessorFactory = LambdaProcessorFactory(lambdaExecutorProvider)
                val eventsReceiverProvider =
                    DoubleCheck.provider<LambdaEventHandler>(EventsReceiverFactory(jemaStorageModule, lambdaProcessorFactory))
                val reportCollectorFactory = ReportCollectorFactory(jemaStorageModule, listenerRegistryFactory)
                val triggerCollectorProvider =
                    DoubleCheck.provider<HistoricalReportDataCollector<JemaTriggerPayload>>(TriggerCollectorFactory(reportModule, reportBuilderProvider))
                val reportManagerProvider = DoubleCheck.provider<JemaTriggerReportDependencies>(
                    ReportManagerFactory(jedAIApiInternalProvider, triggerCollectorProvider, systemTimeProvider)
                )
                val eventProcessorProvider = DoubleCheck.provider<JemaEventProcessor>(
                    EventProcessorFactory(
                        eventsReceiverProvider, eventDataStoreProvider, reportCollectorFactory, reportManagerProvider,
                        jedAIApiInternalProvider, lambdaManagerProvider, reportServiceProvider
                    )
                )
                val eventHandlerProvider =
                    DoubleCheck.provider<EventProcessor>(EventHandlerFactory(jemaStorageModule, eventProcessorProvider))
                val jemaWrapperProvider = DoubleCheck.provider<JemaWrapper>(
                    JemaWrapperFactory(
                        jedAIApiInternalProvider, eventsPublisherFactory, lambdaManagerImplProvider,
                        jedAILambdaProvider, campaignManagerProvider, mainHandlerDispatcherProvider,
                        reportClientProvider, reportSenderFactory, eventHandlerProvider
                    )
                )
                val jemaControllerProvider =
                    DoubleCheck.provider<JemaController>(JemaControllerFactory(jemaModule2, jemaWrapperProvider))
                val endpointWriterImplProvider =
                    DoubleCheck.provider<DataSourceEndpointWriter>(EndpointWriterImplFactory(endpointStoreProvider))
                val jemaEndPointProvider =
                    DoubleCheck.provider<EndpointWriter>(JemaEndPointFactory(dataSourceModule, endpointWriterImplProvider))

                // Both gets force the memoized chains, creating all dependent instances here on the
                // JedAI handler thread.
                jedAIJemaWrapper = jemaControllerProvider.get()
                jemaEndpoint = jemaEndPointProvider.get()

                // The endpoint values go into the shared endpoint store before the controller's
                // setup runs, so anything resolved during setup sees this client name, source and
                // report URL.
                jemaEndpoint.let {
                    it.setName(clientName)
                    // The manifest URL is stored as the endpoint source. The public setSource
                    // later overwrites this same value.
                    it.setPrimaryUrl(manifestUrl)
                    it.setSecondaryUrl(reportBaseUrl)
                }
                // Runs last, after both fields are assigned and the endpoint is configured.
                jedAIJemaWrapper.setup()
            }
        }
    }

    /**
     * Starts JEMA on the JedAI handler.
     */
    fun start() {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                // Posted, so when start follows setup it runs after the graph has been built.
                jedAIJemaWrapper.start()
            }
        }
    }

    /**
     * Stops JEMA on the calling thread.
     *
     * @param wipeData Whether the stored data should be wiped, false by default.
     */
    fun stop(wipeData: Boolean = false) {
        // Runs on the calling thread, not on the JedAI handler. Calling it right after setup can
        // hit the field before it is assigned, and it can run before a start that is still queued.
        jedAIJemaWrapper.stop(wipeData)
    }

    /**
     * Synchronizes the campaigns.
     *
     * @param enforce Passed on to the synchronization, false by default.
     */
    fun syncCampaigns(enforce: Boolean = false) {
        jedAIJemaWrapper.setReportingEnabled(enforce)
    }

    /**
     * Suspending variant of [syncCampaigns].
     *
     * @param enforce Passed on to the synchronization, false by default.
     */
    suspend fun suspendSyncCampaigns(enforce: Boolean = false) {
        jedAIJemaWrapper.setReportingEnabled(enforce)
    }

    /**
     * This function retrieves all active campaigns.
     *
     * @return The map of [CampaignModel] that are currently active.
     */
    fun loadActiveCampaigns(): Map<String, CampaignModel> {
        // Read on the caller's thread, so it requires that setup's posted block has already run.
        return jedAIJemaWrapper.getCampaignModels()
    }

    /**
     * This function retrieves all campaigns of the manifest.
     *
     * @return The list of [ManifestCampaign]s.
     */
    fun getAllCampaigns(): List<ManifestCampaign> {
        // Same precondition as loadActiveCampaigns: read directly, not posted.
        return jedAIJemaWrapper.getManifestCampaigns()
    }

    /**
     * Passes a [VisitEvent] to JEMA to simulate the rules depending on it.
     *
     * @param visitEvent The [VisitEvent] to be used for the rule.
     */
    fun simulateRule(visitEvent: VisitEvent) {
        // Direct call on the caller's thread. Every simulateRule overload needs setup's block to
        // have completed.
        jedAIJemaWrapper.handleVisitEvent(visitEvent)
    }

    /**
     * Passes an [ActivityEvent] to JEMA to simulate the rules depending on it.
     *
     * @param activityEvent The [ActivityEvent] to be used for the rule.
     */
    fun simulateRule(activityEvent: ActivityEvent) {
        jedAIJemaWrapper.handleActivityEvent(activityEvent)
    }

    /**
     * Passes a [GeofenceEvent] to JEMA to simulate the rules depending on it.
     *
     * @param geofenceEvent The [GeofenceEvent] to be used for the rule.
     */
    fun simulateRule(geofenceEvent: GeofenceEvent) {
        jedAIJemaWrapper.handleGeofenceEvent(geofenceEvent)
    }

    /**
     * Passes a [HeartbeatEvent] to JEMA to simulate the rules depending on it.
     *
     * @param heartbeatEvent The [HeartbeatEvent] to be used for the rule.
     */
    fun simulateRule(heartbeatEvent: HeartbeatEvent) {
        jedAIJemaWrapper.handleHeartbeatEvent(heartbeatEvent)
    }

    /**
     * Passes an [ApplicationEvent] to JEMA to simulate the rules depending on it.
     *
     * @param applicationEvent The [ApplicationEvent] to be used for the application based rule.
     */
    fun simulateRule(applicationEvent: ApplicationEvent) {
        jedAIJemaWrapper.let {
            it.handleApplicationEvent(applicationEvent)
        }
    }

    /**
     * Simulates the campaign with the given identifier.
     *
     * @param campaignIdentifier The identifier of the campaign to be simulated
     */
    fun simulateCampaign(campaignIdentifier: String?) {
        jedAIJemaWrapper.clearCampaignStats(campaignIdentifier)
    }

    /**
     * This method configures the active microsegments to be monitored by the system.
     *
     * @param activeMicrosegments A list of [Stats.Type] representing the active microsegments to configure.
     * @see Stats.Type
     */
    fun configureActiveMicrosegments(activeMicrosegments: List<Stats.Type>) {
        // Goes straight to the thread-safe API wrapper and never touches the JEMA fields, so it
        // can be called before setup has run.
        JedAIApiWrapperThreadSafe.getInstance().configureActiveMicrosegments(activeMicrosegments)
    }

    /**
     * Registers a [JemaEventListener] on the JedAI handler.
     *
     * @param jemaEventListener [JemaEventListener] listener to register.
     */
    fun registerListener(jemaEventListener: JemaEventListener) {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                // Posted like setup, so a listener registered after setup is added once the graph
                // exists. Registers and unregisters also keep the order in which they were called.
                jedAIJemaWrapper.addEventListener(jemaEventListener)
            }
        }
    }

    /**
     * Unregisters a [JemaEventListener] on the JedAI handler.
     *
     * @param jemaEventListener [JemaEventListener] listener to unregister
     */
    fun unregisterListener(jemaEventListener: JemaEventListener) {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                // Queued on the same handler as registerListener, so an unregister issued after a
                // register always runs after it.
                jedAIJemaWrapper.removeEventListener(jemaEventListener)
            }
        }
    }

    /**
     * Passes a user interaction event to JEMA on the JedAI handler.
     */
    fun sendEvent(interactionEvent: JemaUserInteractionEvent) {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                // Posted, so the interaction is handled in order with other queued JEMA work.
                jedAIJemaWrapper.handleUserInteraction(interactionEvent)
            }
        }
    }

    /**
     * Debugging method that reads all logs kept in the given storage into a [File].
     */
    fun readAllLogs(storage: String): File {
        // Direct call on the caller's thread, unlike clearLog and clearState, so a log cleared
        // just before may still be read here if the clear is still queued.
        return jedAIJemaWrapper.readAllLogs(storage)
    }


    /**
     * Debugging method that reads all states kept in the given storage.
     */
    fun readAllState(storage: String): String {
        // Same threading as readAllLogs: not posted, so it may run before queued clears.
        return jedAIJemaWrapper.readAllStates(storage)
    }

    /**
     * Clears the state of a campaign lambda on the JedAI handler.
     *
     * @param campaignId The identifier of the campaign lambda whose state needs to be cleared.
     */
    fun clearState(campaignId: String) {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                // Posted, so the clear happens after any earlier queued work, not when this method
                // returns.
                jedAIJemaWrapper.cleanLambdaState(campaignId)
            }
        }
    }

    /**
     * Clears the log of a campaign lambda on the JedAI handler.
     *
     * @param id The identifier of the lambda log to be cleared.
     */
    fun clearLog(id: String) {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                jedAIJemaWrapper.cleanLambdaLog(id)
            }
        }
    }

    /**
     * Returns the statistics of a campaign.
     *
     * @param campaignId The identifier of the campaign whose statistics are returned.
     */
    fun getCampaignStats(campaignId: String): Map<String, Int> {
        // Read directly on the caller's thread. It requires that setup's block has completed.
        return jedAIJemaWrapper.getCampaignCounters(campaignId)
    }

    /**
     * Returns the feature set as a list of strings.
     */
    fun getFeatureSet(): List<String> {
        return jedAIJemaWrapper.getFeatureSet()
    }

    /**
     * Sets the source URL of the JEMA endpoint on the JedAI handler.
     */
    fun setSource(source: String) {
        JedAIApiWrapperThreadSafe.getInstance().let { jedAIApiWrapper ->
            jedAIApiWrapper.jedAIHandler.post {
                // Posted so the write cannot run before setup assigns jemaEndpoint. The new source
                // lands in the shared endpoint store and replaces the manifest URL given to setup
                // for the current graph. A later setup writes its own manifest URL over it.
                jemaEndpoint.setPrimaryUrl(source)
            }
        }
    }

}
