/*
 * Configures and starts the JedAI core, Jema, UI and DeepMs components from the loaded
 * FenronorConfig, and relays their callbacks to the app. start runs in a fixed order: JedAI setup,
 * optional internal logs, API key, state listener registration, then Jema and UI setup. After that
 * it checks the enabled switch and the QuickJS native library, and only if both pass does it
 * configure push, reporting, signal access and POI and make the final start calls. Report and
 * notification callbacks go to handlers held in FenronorActiveImpl and, depending on the event, to
 * the event emitter as Message objects. SDK state changes are written into the state holder and
 * re-emitted as status messages.
 */
package com.fenronor.jedai.fenronor_api.sdk_wrapper

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import com.fenronor.jedai.fenronor_api.exceptions.InvalidNotificationChannelsException
import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import com.fenronor.jedai.fenronor_api.implementations.FenronorActiveImpl
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.model.ForegroundMode
import com.fenronor.jedai.fenronor_api.model.Message
import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import com.fenronor.jedai.fenronor_api.utils.NotificationHelper
import com.fenronor.jedai.fenronor_api.utils.toValue
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler
import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener
import com.fenronor.jedai.debugging.JedAIDebugging
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.ui.JedaiUI

import java.util.logging.Level

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

/**
 * Tag for android.util.Log calls, separate from the JedAILogger used elsewhere in the class.
 */
private const val TAG = "JedaiSdkStarterImpl"

/**
 *   start full SDK configuration and start JedAI, Jema and UI SDKs
 */
internal class JedaiSdkStarterImpl(
    private val context: Context,
    private val apiKeyManager: ApiKeyManager,
    private val appMetaData: Bundle,
    private val fenronorConfigLoader: FenronorConfigLoader,
    private val eventEmitter: SdkFacadeEventEmitter,
    private val sdkStateHolder: FacadeSdkStateHolder,
    private val handlerDispatcher: HandlerDispatcher,
    internal val apiCallManager: ApiCallManager
) : JedaiSdkStarter, SdkStateChangedListener {

    /**
     * Set from inside the registration coroutine once adding this starter as a listener succeeds;
     * while true, later start calls skip registration.
     */
    private var listenToSdkState: Boolean = false

    private val sLogger by lazy {
        JedAILogger.getLogger("com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarterImpl")
    }

    /**
     * Single POI provider config built with builder defaults, passed to configurePoi only when the
     * config's configurePoi flag is true.
     */
    private val poiProvidersConfig = listOf(PoiAlgorithmType1Config.Builder().build())

    override fun start() {
        // The config is read once, and that same instance drives every step below.
        val fenronorConfig = fenronorConfigLoader.getFenronorConfig()

        // Runs before JedAI.setup and only acts for one specific package name.
        setPlaybackMode()

        val remoteConfigUrl = fenronorConfig.remoteConfigUrl
        // With a remote config URL, setup also receives that URL; otherwise only the external
        // policy derived from the config is passed.
        if (remoteConfigUrl != null) {
            JedAI.setup(context, remoteConfigUrl, fenronorConfig.toExternalPolicy())
        } else {
            JedAI.setup(context, fenronorConfig.toExternalPolicy())
        }

        sLogger.info("setup with config: $fenronorConfig")

        // Internal logging is switched on right after setup, before the API key is set.
        if (fenronorConfig.enableInternalLog) {
            setInternalLogs()
        }

        // Without an API key nothing further happens: no listener registration, no Jema or UI
        // setup and no start.
        if (!setApiKey()) {
            return
        }

        if (!listenToSdkState) {
            JedAIApiWrapperThreadSafe.getInstance().also {
                // Registration runs on the handler dispatcher's thread; start does not wait for
                // it, so listenToSdkState is updated only after the coroutine runs.
                CoroutineScope(handlerDispatcher).launch {
                    // Only the result of registering this starter is kept in listenToSdkState; the
                    // result for apiCallManager is ignored.
                    it.addSdkStateChangeListener(apiCallManager)
                    listenToSdkState = it.addSdkStateChangeListener(this@JedaiSdkStarterImpl)
                    sLogger.info { "addSdkStateChangeListener: added: $listenToSdkState" }
                }
            }
        }
        // Jema and the UI are set up even when the SDK is disabled or QuickJS is missing, because
        // those checks come later.
        setupJema(fenronorConfig)

        // Throws InvalidNotificationChannelsException out of start when no notification channel id
        // is configured, before the enabled check is reached.
        initJedaiUi(context, fenronorConfig)

        // Everything below (push subscription, reporting, signal access, POI and the start calls)
        // is skipped while the state holder reports the SDK as disabled.
        if (!sdkStateHolder.isSdkEnabled()) {
            sLogger.warning { "Fenronor SDK not enabled, cancel SDK start" }
            return
        }

        // libraryIsNotAvailable actually loads the QuickJS native library, so this check also has
        // that side effect.
        if (libraryIsNotAvailable()) {
            sLogger.warning { "QuickJs is not available, cancel SDK start" }
            return
        }

        setupPns(fenronorConfig)

        fenronorConfig.reportBaseUrl?.also {
            // The base URL is concatenated as is, so it needs a trailing slash: a base ending in
            // "reports/" gives "reports/usage/periodical".
            val usageReportUrl = it + "usage/periodical"
            Log.i(TAG, "Setting usage report base url: $usageReportUrl")
            JedAI.getInstance()?.configureUsageReportUrl(usageReportUrl)
        }
        // When JedAI.getInstance() returns null, every step in this block is skipped without
        // error.
        JedAI.getInstance()?.also {
            // toExternalPolicy is evaluated again here only to read its control access settings.
            val controlAccess = fenronorConfig.toExternalPolicy().controlAccess
            it.updateSignalControlAccess(controlAccess)
            it.configureAudienceAnalytics(fenronorConfig.enableAudienceAnalytics)
            it.setInVehicleLocationRate(fenronorConfig.inVehicleLocationRateSec, fenronorConfig.vehicleHighAccuracy)
            it.enableIntegrationLogs { state, message ->
                Log.i("INTEGRATION", "${state.localizedName} $message")
            }
            // Snapshot and encoded enrichment reports are routed through onSnapshotReady and
            // onEncodedEnrichmentReportReady, which choose between an app handler and the event
            // emitter.
            it.setMicrosegmentsSnapshotReportHandler(object : MicrosegmentsSnapshotReportHandler {
                override fun onReport(payload: Map<String, VariantValue>) {
                    onSnapshotReady(payload)
                }

                override fun onEncodedEnrichmentReport(payload: Map<String, List<Double>>) {
                    sLogger.info { "MicrosegmentsSnapshotReportHandler onEncodedEnrichmentReport: $payload" }
                    onEncodedEnrichmentReportReady(payload)
                }
            })
            if (fenronorConfig.configurePoi) {
                sLogger.info { "Configuring poi" }
                it.configurePoi(poiProvidersConfig)
            }
        }

        // Reached only after the API key, enabled and library checks have all passed.
        startFenronorSdk(fenronorConfig)
        sLogger.info { "JedAI SDK Started with config: $fenronorConfig" }
    }

    private fun setPlaybackMode() {
        // Playback debugging is turned on only when the host app's package name matches this exact
        // value.
        if (context.packageName == "com.fenronor.jedai.demoplayback") {
            JedAIDebugging.setupPlayback(context)
        }
    }


    private fun setupPns(pluginConfig: FenronorConfig) {
        // With remote notifications off, it actively unsubscribes rather than leaving an earlier
        // subscription in place.
        if (pluginConfig.remoteNotificationEnabled) {
            JedAI.getInstance()?.subscribeToPushNotifications()
            sLogger.fine("Subscribed to push notifications")
        } else {
            JedAI.getInstance()?.unsubscribeFromPushNotifications()

            sLogger.fine("Unsubscribed from push notifications")
        }
    }

    private fun setApiKey(): Boolean {
        return try {
            // Only NoApiKeyException is caught; it is printed and turned into false so that start
            // stops early. Other exceptions propagate.
            JedAI.setApiKey(apiKeyManager.readApiKey())
            true
        } catch (e: NoApiKeyException) {
            e.printStackTrace()
            false
        }
    }

    private fun setInternalLogs() {
        JedAI.getInstance()?.also {
            // Anonymous HashMap subclass filled in its init block; among its entries it asks for
            // console and file logging at Level.FINEST.
            it.setInternal(object : HashMap<String, Any>() {
                init {
                    this["Secret"] = 7469474534568041410L
                    this["LogToConsole"] = 1
                    this["LogToFiles"] = 1
                    this["Level"] = Level.FINEST
                }
            })
        }
    }

    private fun startFenronorSdk(config: FenronorConfig) {
        // The core starts first, and Jema starts only when enableCampaigns is true in the config.
        JedAI.getInstance()?.start()
        if (config.enableCampaigns) {
            JedAIJema.start()
        }

        // Foreground mode is applied after the core start, and DeepMs starts last.
        setForegroundMode(context, config)
        DeepMs.start(context)
    }

    private fun onSnapshotReady(snapshot: Map<String, VariantValue>) {
        sLogger.info { "onSnapshotReady: $snapshot" }
        // toValue must yield a Pair, and each snapshot key maps to a one-entry map built from that
        // pair.
        val data: MutableMap<String, Map<String, Any?>> = mutableMapOf()
        snapshot.forEach { entry -> data[entry.key] = mapOf(entry.value.toValue()) }
        val snapshotHandler = FenronorActiveImpl.snapshotHandler

        // The emitter is used only when no snapshot handler is registered in FenronorActiveImpl,
        // or when its call yields null; otherwise the registered handler receives the data
        // instead.
        snapshotHandler?.onReportSnapshot(data) ?: run {
            eventEmitter.onNewMessage(Message.OnSnapshotReport(data))
        }
    }

    private fun onEncodedEnrichmentReportReady(report: Map<String, List<Double>>) {
        val encodedEnrichmentHandler = FenronorActiveImpl.encodedEnrichmentHandler

        // Same rule as for snapshots: the report goes to the registered enrichment handler, or to
        // the emitter when none is set.
        encodedEnrichmentHandler?.onEncodedEnrichment(report) ?: run {
            eventEmitter.onNewMessage(Message.OnEncodedEnrichmentReport(report))
        }

    }


    @Deprecated("We no longer using foreground service")
    private fun setForegroundMode(context: Context, config: FenronorConfig) {
        Log.i(TAG, "setForegroundMode: mode: ${config.foregroundMode}")
        // Nothing happens for NEVER. ON_DEMAND and ALWAYS both install the foreground
        // notification, and only ALWAYS sets the service to always on.
        if (config.foregroundMode == ForegroundMode.ON_DEMAND ||
            config.foregroundMode == ForegroundMode.ALWAYS
        ) {
            JedAI.getInstance()
                ?.setForegroundServiceAlwaysOn(config.foregroundMode == ForegroundMode.ALWAYS)
            // The notification is built from the config and the app's metadata bundle.
            JedAI.setForegroundNotification(
                NotificationHelper.setupForegroundNotification(
                    context,
                    config,
                    appMetaData
                )
            )
        }
    }

    private fun setupJema(config: FenronorConfig) {
        val clientName = config.clientName
        val reportBaseUrl = config.reportBaseUrl
        val manifestUrl = config.manifestUrl
        // clientName, reportBaseUrl and manifestUrl must all be non-null for explicit setup; if
        // any one is missing, Jema falls back to context-based setup.
        if (clientName != null && reportBaseUrl != null && manifestUrl != null) {
            sLogger.fine("startJema: setConfig client name: $clientName, reportBaseUrl: $reportBaseUrl, manifestUrl: $manifestUrl")
            JedAIJema.setup(clientName, reportBaseUrl, manifestUrl)
        } else {
            sLogger.fine("startJema with default configuration")
            JedAIJema.setup(context)
        }
    }

    private fun initJedaiUi(context: Context, pluginConfig: FenronorConfig) {
        sLogger.fine("initJedaiUi: ")

        val notificationChannelId = pluginConfig.notificationChannelId

        // Both null and empty channel ids are rejected.
        if (notificationChannelId.isNullOrEmpty()) {
            throw InvalidNotificationChannelsException()
        }

        JedaiUI.setup(
            context, notificationChannelId
        )
        // Returns the app handler's decision, or true when no handler is registered, so campaign
        // notifications are approved by default.
        JedaiUI.setCampaignNotificationApprovementHandler { payload: Map<String, Any> ->
            sLogger.fine("setCampaignNotificationApprovalHandler: ")
            val approvalHandler = FenronorActiveImpl.approvalHandler

            val approval = if (approvalHandler != null) {
                val approved = approvalHandler.onNotificationApproval(payload)
                sLogger.fine("Use app ApprovalHandler: approved: $approved")
                approved
            } else {
                sLogger.fine("No CampaignNotificationApprovalHandler defined.. approval set to true")
                true
            }
            approval
        }
        JedaiUI.setCampaignNotificationClickActionHandler { succeeded: Boolean, action: String?, userObject: Map<String, Any> ->
            sLogger.fine("onNotificationClicked, forward to event listeners")
            val notificationClickedHandler = FenronorActiveImpl.notificationClickedHandler

            // The app's click handler is optional; the emitter message is sent in every case
            // through handleNotificationExecution.
            notificationClickedHandler?.onNotificationClicked(
                succeeded,
                action,
                userObject
            )

            handleNotificationExecution(succeeded, action,userObject)
        }
        JedaiUI.setCampaignTriggerActionHandler { id: String?, userObject: Map<String, Any> ->
            sLogger.fine("onCampaignTriggered, forward to event listeners")
            val campaignTriggeredHandler = FenronorActiveImpl.campaignTriggeredHandler

            // The app handler, if any, is called first, and the message is then always emitted.
            campaignTriggeredHandler?.onCampaignTriggered(id, userObject)

            eventEmitter.onNewMessage(Message.OnCampaignTriggered(id, userObject))
        }
    }

    /**
     * stop JEDAI and JEMA SDKs
     */
    override fun stop(purge: Boolean) {
        // Stops DeepMs, then the core, then Jema, passing purge to each. Unlike start, it does no
        // enabled or library check.
        Log.i(TAG, "shutdownSdk: ")
        DeepMs.stop(context,purge)
        JedAI.getInstance()?.stop(purge)
        JedAIJema.stop(purge)
    }

    override fun onPluginAttached() {
        // Sends the current effective status to a newly attached plugin, so it does not have to
        // wait for the next state change.
        emitJedaiStatus()
    }

    /**
     * Detaching does nothing here; listeners and running components are left as they are.
     */
    override fun onPluginDetached() {
    }

    override fun onSdkStateChanged(state: SdkState) {
        sLogger.info { "onSdkStateChanged: $state" }
        // The state is stored first so that emitJedaiStatus reads the new value, masked by the
        // enabled switch.
        sdkStateHolder.onRemoteConfigUpdated(state)
        emitJedaiStatus()
    }

    private fun emitJedaiStatus() {
        // Emits the holder's effective state, which can be DISABLED even when remote config
        // reported another state.
        eventEmitter.onNewMessage(
            Message.OnSdkStatusChanged(
                sdkStateHolder.getSdkState()
            )
        )
    }

    private fun handleNotificationExecution(
        succeeded: Boolean, action: String?, userObject: Map<String, Any>
    ) {
        sLogger.fine("handleNotificationExecution: $userObject")
        // The click data is the user object plus "executed" and, when non-null, "action". These
        // keys overwrite same-named keys from userObject. For example, {id=7} with succeeded true
        // and action "open" gives {id=7, executed=true, action=open}.
        val data: MutableMap<String, Any> = mutableMapOf()

        data.putAll(userObject)

        data["executed"] = succeeded

        if (action != null) {
            data["action"] = action
        }

        eventEmitter.onNewMessage(
            Message.OnNotificationClicked(
                succeeded,
                data
            )
        )
    }

    private fun libraryIsNotAvailable(): Boolean {
        // Starts as unavailable and flips to false only if loadLibrary returns normally; any
        // Throwable, not just UnsatisfiedLinkError, leaves it true.
        var isUnavailablePolicy = true
        try {
            System.loadLibrary("quickjs-android")
            sLogger.info("library loaded")
            isUnavailablePolicy = false
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            sLogger.warning { "QuickJS Library is not loaded" }
        } catch (e: Throwable) {
            e.printStackTrace()
            sLogger.warning { "QuickJS Library is not loaded ${e.message}" }
        }
        return isUnavailablePolicy
    }
}
