/*
 * Ties the Jema campaign engine's lifecycle to SDK configuration updates. start() only subscribes
 * to config changes. An enabled config then makes onConfigUpdated register the lambda listener,
 * the timers, the per-type event listeners, the PNS listener and the report inventories, start the
 * campaign engine, and set started. A disabled config or stop() undoes part of that. Most public
 * operations pass through runGuarded, which drops them while not started and turns failures into
 * null, so callers fall back to empty results. Event handling and flag changes run as coroutines
 * on the main dispatcher's immediate variant.
 */
package com.fenronor.jedai.jema.internal

import android.util.Log
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.config.JedAISDKConfig
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.pns.PnsEvent
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.config.ConfigListener
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.api.JemaEventListener
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.api.LambdaEventListener
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

internal class JemaWrapper @Inject constructor(
    private val jedAIApi: JedAIApiInternal,
    private val jemaEventPublisher: ListenerRegistrar<JemaEventListener>,
    internal val lambdaManager: JemaLambdaManager,
    internal val jedaiLambda: IJedAILambda,
    internal val campaignManager: CampaignEngine,
    @param:Named("main")
    internal val mainHandlerDispatcher: HandlerDispatcher,
    private val campaignScheduledReportsInventory : JemaCampaignScheduledReportsInventory,
    private val jemaTriggerReportInventory: JemaReportInventory,
    private val jemaEventProcessor: EventProcessor
) : JemaController, ConfigListener {

    internal val logger = JedAILogger.getLogger(JemaWrapper::class.java)
    /**
     * Only onConfigUpdated and stop() change this flag. While it is false, runGuarded drops every
     * operation.
     */
    private var started = false

    // Set when setTrackingEnabled(false) stopped a running Jema, so enabling can start it again.
    private var stoppedByTracking = false

    /**
     * This is kept in a field so the same instance that onConfigUpdated registers can later be
     * unregistered by stop and by the disable branch.
     */
    private val lambdaEventListener = LambdaEventListener {
        jemaEventProcessor.handleLambdaEvent(it)
    }

    override fun setup() {
        logger.fine { "about to init jema" }
    }

    /**
     * The engine does not start here; it starts only when a config update arrives with isEnabled
     * true.
     */
    override fun start() {
        jedaiLambda.setup()
        jedAIApi.addConfigListener(this)
    }

    override fun getTimerCallbackName(): String =
        "JedAIJemaWrapper"

    /**
     * The config and PNS listeners are removed even when not started. Engine teardown runs only
     * when started, and it clears the flag so onConfigUpdated can start the engine again.
     */
    override fun stop(force: Boolean) {
        jedAIApi.removeConfigListener(this)
        jedAIApi.unregisterPnsListener(this)
        if (started) {
            jedaiLambda.unregisterListener(lambdaEventListener)
            campaignManager.stop(force)
            started = false
        }
    }

    override fun cleanLambdaLog(id: String) {
        // This goes through lambdaManager's own jedaiLambda rather than the injected jedaiLambda
        // field, and it is not guarded by started.
        lambdaManager.jedaiLambda.cleanLambdaLog(id)
    }

    override fun cleanLambdaState(campaignId: String) {
        lambdaManager.jedaiLambda.cleanLambdaState(campaignId)
    }

    /**
     * The log text mentions syncCampaigns, but the work is done by ApplyFlagCoroutine with the
     * given flag. It is dropped while not started.
     */
    override fun setReportingEnabled(enabled: Boolean) {
        logger.fine { "About to syncCampaigns, enforce: $enabled" }
        runGuarded {
            // With the immediate dispatcher, a call made on the main thread runs the coroutine
            // synchronously up to its first suspension. Otherwise it is posted to the main
            // handler. The scope is created fresh and never kept, so nothing here cancels it.
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                ApplyFlagCoroutine(this@JemaWrapper, enabled)()
            }
        }
    }

    override fun onPnsEvent(event: PnsEvent) {
        // A campaign-sync push re-applies the flag as true, a simulate push clears that campaign's
        // stats, and any other event is only logged.
        if (event is PnsEvent.CampaignSync) {
            setReportingEnabled(true)
        } else if (event is PnsEvent.SimulateCampaign) {
            clearCampaignStats(event.id)
        } else {
            logger.error { "Unsupported PnsEvent: $event" }
        }

    }

    override fun addEventListener(listener: JemaEventListener) {
        // Adding goes through the main dispatcher, while removing runs directly on the caller's
        // thread. When called off the main thread, a removal made right after an add can therefore
        // run before the add.
        CoroutineScope(mainHandlerDispatcher.immediate).launch {
            jemaEventPublisher.addListener(listener)
        }
    }

    override fun removeEventListener(listener: JemaEventListener) {
        jemaEventPublisher.removeListener(listener)
    }

    override fun getManifestCampaigns(): List<ManifestCampaign> {
        // The result is an empty list both when not started and when the engine throws.
        return runGuarded {
            campaignManager.getManifestCampaigns()
        } ?: emptyList()
    }

    /**
     * When not started, neither branch runs unless tracking was disabled here, so enabling before
     * the first enabled config does nothing. The return value is always Unit, never null.
     */
    override fun setTrackingEnabled(enabled: Boolean): Unit? {
        // This resume path skips runGuarded because started is false after the stop(true) below.
        // It only re-adds the config listener, and the next enabled config then re-registers
        // everything.
        if (enabled && stoppedByTracking) {
            stoppedByTracking = false
            start()
            return Unit
        }
        runGuarded {
            when {
                // Even while started, enabling calls start(), which adds this object as a config
                // listener again.
                enabled -> start()
                else -> {
                    stop(true)
                    // The flag is set after stop(true) so the next enable takes the early branch.
                    // For example, disabling while started leaves started false and
                    // stoppedByTracking true, and enabling then calls start() once and clears the
                    // flag.
                    stoppedByTracking = true
                }
            }
        }
        return Unit
    }

    override fun pulse() {
        // This is not guarded, so it reaches the campaign engine even when Jema is not started.
        campaignManager.setEnabled(false)
    }



    override fun readAllLogs(storage: String): File {
        // The !! makes this throw NullPointerException when the lambda returns no file.
        return jedaiLambda.readAllLogs(storage)!!
    }

    override fun readAllStates(storage: String): String {
        return jedaiLambda.readAllStates(storage)
    }

    override fun handleApplicationEvent(event: ApplicationEvent) {
        // runGuarded wraps only the launch call. An exception thrown inside the coroutine is
        // therefore not caught there. The same holds for the other handle methods and for
        // clearCampaignStats.
        runGuarded {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                ApplicationEventSimulator(this@JemaWrapper, event).simulate()
            }
        }

    }

    override fun handleVisitEvent(visitEvent: VisitEvent) {
        runGuarded {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateVisit(this@JemaWrapper, visitEvent)
            }
        }
    }

    override fun handleActivityEvent(activityEvent: ActivityEvent) {
        runGuarded {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateActivity(this@JemaWrapper, activityEvent)
            }
        }
    }

    override fun handleGeofenceEvent(geofenceEvent: GeofenceEvent) {
        runGuarded {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                GeofenceEventSimulator(this@JemaWrapper, geofenceEvent).simulate()
            }
        }
    }

    override fun handleHeartbeatEvent(heartbeatEvent: HeartbeatEvent) {
        runGuarded {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                HeartbeatEventSimulator(this@JemaWrapper, heartbeatEvent).simulate()
            }
        }
    }

    /**
     * Repeated updates in the same state do nothing: enabled while started and disabled while
     * stopped both skip every branch.
     */
    override fun onConfigUpdated(config: JedAISDKConfig, isEnabled: Boolean) {
        Log.i("JedAIJemaWrapper", "onConfigUpdated: enabled: $isEnabled")
        if (isEnabled) {
            if (!started) {
                Log.i("JedAIJemaWapper", "onConfigUpdated: Jema isn't running, starting jema...")
                // Only enableReports is read from this, further down, to decide whether report
                // inventories are added.
                val controlAccess = config.fenronorDefaultConfig.operational.controlAccess

                jedaiLambda.registerListener(lambdaEventListener)
                lambdaManager.registerCampaignApi()
                // The lambda manager's timer interval is 300000 ms, which is five minutes.
                lambdaManager.jedAIApiInternal.registerTimerListener(lambdaManager, 300000L)

                // Each lambda manager listener is registered for its own event type mask
                val visitEventsConfig = EventConfig.Builder().apply { onEventTypes(515L) }
                lambdaManager.logger.info { "Registering visit events" }
                lambdaManager.jedAIApiInternal.registerEvents(lambdaManager.visitEventListener, visitEventsConfig.build())
                // The four masks share no bit: 515 is bits 0, 1 and 9; 48 is bits 4 and 5; 12 is
                // bits 2 and 3; and 256 is bit 8.
                val activityEventsConfig = EventConfig.Builder().apply { onEventTypes(48L) }
                lambdaManager.logger.info { "Registering activity events" }
                lambdaManager.jedAIApiInternal.registerEvents(lambdaManager.activityEventListener, activityEventsConfig.build())
                val geofenceEventsConfig = EventConfig.Builder().apply { onEventTypes(12L) }
                lambdaManager.logger.info { "Registering geofence events" }
                lambdaManager.jedAIApiInternal.registerEvents(lambdaManager.geofenceEventListener, geofenceEventsConfig.build())
                val heartbeatEventsConfig = EventConfig.Builder().apply { onEventTypes(256L) }
                lambdaManager.logger.info { "Registering heartbeat events" }
                lambdaManager.jedAIApiInternal.registerEvents(lambdaManager.heartbeatEventListener, heartbeatEventsConfig.build())
                lambdaManager.logger.info { "Registering application events" }
                // The application and app-session listeners are registered without an EventConfig.
                lambdaManager.jedAIApiInternal.registerEvents(lambdaManager.applicationEventListener)
                lambdaManager.logger.info { "Registering app session events" }
                lambdaManager.jedAIApiInternal.registerEvents(lambdaManager.appSessionEventListener)

                // The campaign engine starts only after every lambda listener is registered. This
                // wrapper's own timer runs every 10 * 60 * 1000 = 600000 ms.
                campaignManager.start()
                jedAIApi.registerTimerListener(this, 10 * 60 * 1000L)
                jedAIApi.registerPnsListener(this)

                // Each inventory is added before its factory id is scheduled, and both ids are
                // then marked mandatory.
                if(controlAccess.enableReports) {
                    jedAIApi.addReportsInventory(campaignScheduledReportsInventory)
                    jedAIApi.scheduleReport("JemaCampaignReportFactory")
                    jedAIApi.addReportsInventory(jemaTriggerReportInventory)
                    jedAIApi.scheduleReport("JemaTriggerReportFactory")
                    jedAIApi.addMandatoryReportsIds(
                        hashSetOf(
                            "JemaCampaignReportFactory",
                            "JemaTriggerReportFactory"
                        )
                    )
                } else {
                    logger.info { "Reports are disabled" }
                }

                // started is set only after every registration succeeds. If one of them throws,
                // started stays false and the next enabled config repeats the registrations that
                // already ran.
                started = true
            }
        } else if (started) {
            // Unlike stop(), this path keeps the config listener, so a later enabled config
            // restarts Jema. It also stops the engine without force.
            Log.i("JedAIJemaWapper", "onConfigUpdated: Jema running, stopping jema")
            jedaiLambda.unregisterListener(lambdaEventListener)
            campaignManager.stop(false)
            started = false
        }
    }

    /**
     * Merges engine models with manifest data. Only manifest campaigns the engine knows are kept;
     * each takes the manifest's modificationDate and version plus its children, is sorted by the
     * comparator, and toMap keeps that order. For example, with engine models A, A_1 and B and a
     * manifest listing only A, the result holds only A, with A_1 attached if isChildOf accepts it.
     */
    override fun getCampaignModels(): Map<String, CampaignModel> {
        return runGuarded {
            // If CampaignMapBuilder fails, the failure is caught here and becomes an empty map, so
            // the overall result is empty instead of the outer block aborting.
            val campaignModelsFromManager = runGuarded {
                CampaignMapBuilder(this@JemaWrapper)()
            } ?: emptyMap()

            val manifestCampaigns = getManifestCampaigns()

            val allCampaignModels = campaignModelsFromManager.values

            // Any identifier containing an underscore counts as a possible child.
            val subcampaigns = allCampaignModels.partition { it.identifier.contains("_") }.first

            val subcampaignsMap = subcampaigns.associateBy { it.identifier }

            // Engine models missing from the manifest, subcampaigns included, never appear as
            // top-level keys.
            manifestCampaigns
                .filter { campaignModelsFromManager[it.identifier] != null }
                .mapNotNull { campaign ->
                    campaignModelsFromManager[campaign.identifier]?.let { model ->
                        val children = subcampaignsMap.values.filter { it.isChildOf(model.identifier) }

                        model.identifier to model.copy(
                            modificationDate = campaign.modificationDate,
                            version = campaign.version,
                            serviceCampaigns = children
                        )
                    }
                }
                .sortedWith(CampaignModificationComparator())
                .toMap()
        } ?: emptyMap()
    }

    override fun clearCampaignStats(campaignId: String?) {
        // A null campaignId is passed through unchanged to simulateCampaign.
        runGuarded {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateCampaign(this@JemaWrapper, campaignId)
            }
        }
    }

    override fun getFeatureSet(): List<String> {
        // Like the counters below, this falls back to empty both when not started and when the
        // engine throws.
        return runGuarded {
            campaignManager.getSupportedFeatures()
        } ?: emptyList()
    }

    override fun getCampaignCounters(campaignIdentifier: String): Map<String, Int> {
        return runGuarded {
            campaignManager.getHitCounts(campaignIdentifier)
        } ?: emptyMap()
    }

    override fun handleUserInteraction(interactionEvent: JemaUserInteractionEvent) {
        // This is not guarded, so interactions reach the processor even when Jema is not started.
        jemaEventProcessor.handleUserInteraction(interactionEvent)
    }

    // Runs the operation only while Jema is started; failures are logged and yield null.
    internal fun <T> runGuarded(operation: () -> T): T? {
        // A null result cannot tell three cases apart: the operation returned null, Jema was not
        // started, or the operation threw.
        var result: T? = null
        if (!started) {
            logger.error { "Jema isn't initialized, operation canceled" }
        } else {
            try {
                result = operation()
            } catch (throwable: Throwable) {
                // Every Throwable, Errors included, is caught, and the throwable itself is not
                // logged.
                logger.error { "Something went wrong when trying to execute Jema api" }
            }
        }
        return result
    }


}
