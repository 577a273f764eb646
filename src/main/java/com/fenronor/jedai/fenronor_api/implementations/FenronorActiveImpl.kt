/*
 * Implements the facade API by forwarding each call to SDK components resolved lazily from the
 * given Koin container. Most request methods log through sLogger, build an operation from a
 * top-level factory and wrap it with the caller's callbacks in ApiWrapperImpl. They then queue it
 * on apiCallManager, with runAsyncSafe or, for calls that need a fully running SDK, with
 * runAsyncIfFullyRunning. Enabling and disabling write the "sdk_enabled" flag to storage and drive
 * sdkWrapper, while config and signal-access changes can trigger a stop-then-start restart. Plugin
 * handlers live in companion fields, so every instance shares them.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import android.util.Log
import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.callbacks.EncodedEnrichmentReportHandler
import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.fenronor_api.callbacks.PluginCampaignTriggeredHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationApprovalHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationClickedHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginReportSnapshotHandler
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.di.CustomKoinComponent
import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import com.fenronor.jedai.fenronor_api.executor.ApiWrapperImpl
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import com.fenronor.jedai.fenronor_api.utils.activityTypeMapper
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.extension.BestMomentInterface
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import org.koin.core.Koin
import org.koin.core.component.inject

/**
 * Tag for the android.util.Log lines in start, stop and obtainEventStream; all other logging goes
 * through sLogger and iLogger.
 */
private const val TAG = "FenronorApi"

/**
 * The inject delegates below resolve lazily from the Koin container handed to CustomKoinComponent.
 * Construction therefore resolves nothing, and a missing definition fails only when its property
 * is first used.
 */
internal class FenronorActiveImpl(koin: Koin) : CustomKoinComponent(koin), FenronorImplementationAPI {
  /**
   * Both loggers are built on first use, not when the facade is constructed.
   */
  private val sLogger by lazy { createSLogger() }
  private val iLogger by lazy { createILogger() }
  private val sdkWrapper: JedaiSdkStarter by inject()
  private val storage: Storage by inject()
  private val eventEmitter: SdkFacadeEventEmitter by inject()
  private val fenronorConfigLoader: FenronorConfigLoader by inject()
  private val apiCallManager: ApiCallManager by inject()
  private val apiKeyManager: ApiKeyManager by inject()
  private val sdkStateHolder: FacadeSdkStateHolder by inject()
  private val signalAccessHelper: SignalAccessHelper by inject()

  /**
   * Queued through runAsyncSafe. syncCampaignsOperation calls JedAIJema.syncCampaigns(true), and
   * ApiWrapperImpl carries onError and onSuccess along with it.
   */
  override fun syncCampaigns(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(syncCampaignsLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(syncCampaignsOperation(), onError, onSuccess),
    )
  }

  /**
   * A null campaignIdentifier is passed on unchanged; how it is treated is left to
   * simulateCampaignOperation.
   */
  override fun simulateCampaign(campaignIdentifier: String?, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(simulateCampaignLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(simulateCampaignOperation(campaignIdentifier), onError, onSuccess),
    )
  }

  /**
   * onSuccess is required here, unlike in the setters, because the version string is the call's
   * only result.
   */
  override fun getVersion(onError: OnError?, onSuccess: OnSuccess<String>) {
    sLogger.info(getVersionLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getVersionOperation(), onError, onSuccess),
    )
  }

  /**
   * The log line carries both name and value, and a null value is forwarded to the operation as
   * is.
   */
  override fun setUserDefinedString(name: String, value: String?, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(setUserDefinedStringLog(name, value))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(setUserDefinedStringOperation(name, value), onError, onSuccess),
    )
  }

  override fun getUserDefinedString(name: String, onError: OnError?, onSuccess: OnSuccess<String>) {
    sLogger.info(getUserDefinedStringLog(name))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getUserDefinedStringOperation(name), onError, onSuccess),
    )
  }

  override fun setUserDefinedInteger(name: String, value: Int, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(setUserDefinedIntegerLog(name, value))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(setUserDefinedIntegerOperation(name, value), onError, onSuccess),
    )
  }

  override fun getUserDefinedInteger(name: String, onError: OnError?, onSuccess: OnSuccess<Int>) {
    sLogger.info(getUserDefinedIntegerLog(name))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getUserDefinedIntegerOperation(name), onError, onSuccess),
    )
  }

  override fun setUserDefinedDecimal(name: String, value: Double, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(setUserDefinedDecimalLog(name, value))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(setUserDefinedDecimalOperation(name, value), onError, onSuccess),
    )
  }

  override fun getUserDefinedDecimal(name: String, onError: OnError?, onSuccess: OnSuccess<Double>) {
    sLogger.info(getUserDefinedDecimalLog(name))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getUserDefinedDecimalOperation(name), onError, onSuccess),
    )
  }

  /**
   * Only name goes into the log; timeRange is passed to the operation alone.
   */
  override fun getStats(name: String, timeRange: TimeRange, onError: OnError?, onSuccess: OnSuccess<Stats>) {
    sLogger.info(getStatsLog(name))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getStatsOperation(name, timeRange), onError, onSuccess),
    )
  }

  override fun getTimeLine(onError: OnError?, onSuccess: OnSuccess<JedAITimeline>) {
    sLogger.info(getTimeLineLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getTimeLineOperation(), onError, onSuccess),
    )
  }

  /**
   * Queued with runAsyncIfFullyRunning rather than runAsyncSafe.
   * requestMicrosegmentsSnapshotReport, share, generateFeedback, forceScheduleReports,
   * getCampaigns and getActiveCampaigns use the same gate; every other queued call here uses
   * runAsyncSafe.
   */
  override fun fireMicromoment(microMoment: ApplicationEvent, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(fireMicromomentLog(microMoment))
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(fireMicromomentOperation(microMoment), onError, onSuccess),
    )
  }

  override fun getHome(onError: OnError?, onSuccess: OnSuccess<Poi>) {
    sLogger.info(getHomeLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getHomeOperation(), onError, onSuccess),
    )
  }

  override fun getPrimaryOffice(onError: OnError?, onSuccess: OnSuccess<Poi>) {
    sLogger.info(getPrimaryOfficeLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(getPrimaryOfficeOperation(), onError, onSuccess),
    )
  }

  override fun deletePersonalPlace(placeId: String, onError: OnError?, onSuccess: OnSuccess<Boolean>?) {
    sLogger.info(deletePersonalPlaceLog(placeId))
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(deletePersonalPlaceOperation(placeId), onError, onSuccess),
    )
  }

  /**
   * Synchronous: it reads sdkStateHolder directly instead of queuing, so the state is returned on
   * the caller's thread without callbacks.
   */
  override fun getJedAIStatus(): SdkState {
    sLogger.info(getJedAIStatusLog())
    return sdkStateHolder.getSdkState()
  }

  override fun requestMicrosegmentsSnapshotReport(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(requestMicrosegmentsSnapshotReportLog())
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(requestMicrosegmentsSnapshotReportOperation(), onError, onSuccess),
    )
  }

  override fun requestEncodedEnrichment(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(requestEncodedEnrichmentLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(requestEncodedEnrichmentOperation(), onError, onSuccess),
    )
  }

  /**
   * onSuccess goes into shareOperation rather than into ApiWrapperImpl, which receives only
   * onError, so the operation itself decides when success is reported.
   */
  override fun share(androidContext: Context, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(shareLog())
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(shareOperation(androidContext, onSuccess), onError),
    )
  }

  override fun generateFeedback(onError: OnError?, onSuccess: OnSuccess<String>?) {
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(generateFeedbackOperation(), onError, onSuccess),
    )
  }

  override fun openDebuggingScreen(
    context: Context,
    args: Map<String, String>?,
    onError: OnError?,
    onSuccess: OnSuccess<Unit>?,
  ) {
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(openDebuggingScreenOperation(context, args), onError, onSuccess),
    )
  }

  override fun forceScheduleReports(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(forceScheduleReportsLog())
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(forceScheduleReportsOperation(), onError, onSuccess),
    )
  }

  override fun sendUserInteractionEvent(
    campaignIdentifier: String,
    activityType: String,
    onError: OnError?,
    onSuccess: OnSuccess<Unit>?,
  ) {
    // activityTypeMapper combines the activity string and campaign identifier into a typed event.
    // On null, the fixed message is logged and passed to onError as an Error, and nothing is
    // queued.
    val userInteractionEvent = activityTypeMapper(activityType, campaignIdentifier)
    if (userInteractionEvent == null) {
      sLogger.error(
        sendUserInteractionEventErrorLog(
          "Invalid user interaction event details: make sure you supplied valid campaign identifier and supported activity type:\n{'DISMISSED', 'CLICKED', 'TIMEOUT', 'TRIGGERED', 'CONVERSION'}",
        ),
      )
      // With a null onError, the rejection shows up only in the log.
      onError?.accept(
        Error(
          "Invalid user interaction event details: make sure you supplied valid campaign identifier and supported activity type:\n{'DISMISSED', 'CLICKED', 'TIMEOUT', 'TRIGGERED', 'CONVERSION'}",
        ),
      )
      return
    }
    // Delegates to the typed overload, so both entry points share one queuing path.
    sendUserInteractionEvent(userInteractionEvent, onError, onSuccess)
  }

  /**
   * Takes an event that is already built, so no validation happens here before queuing.
   */
  override fun sendUserInteractionEvent(
    activityType: JemaUserInteractionEvent,
    onError: OnError?,
    onSuccess: OnSuccess<Unit>?,
  ) {
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(sendUserInteractionEventOperation(activityType), onError, onSuccess),
    )
  }

  override fun getCampaigns(onError: OnError?, onSuccess: OnSuccess<List<Map<String, String>>>) {
    sLogger.info(getCampaignsLog())
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(getCampaignsOperation(), onError, onSuccess),
    )
  }

  override fun getActiveCampaigns(onError: OnError?, onSuccess: OnSuccess<Map<String, CampaignModel>>?) {
    apiCallManager.runAsyncIfFullyRunning(
      ApiWrapperImpl(getActiveCampaignsOperation(), onError, onSuccess),
    )
  }

  override fun enterPage(pageName: String, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(enterPageOperation(pageName), onError, onSuccess),
    )
  }

  override fun exitPage(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(exitPageOperation(), onError, onSuccess),
    )
  }

  /**
   * The onboarding calls log through iLogger instead of sLogger, each with a fixed text naming the
   * step.
   */
  override fun onboardingCompleted(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    iLogger.info("OnBoarding interface did invoke. (complete)")
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(onboardingCompletedOperation(), onError, onSuccess),
    )
  }

  override fun resetOnboarding(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    iLogger.info("OnBoarding interface did invoke. (reset)")
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(resetOnboardingOperation(), onError, onSuccess),
    )
  }

  override fun markAsCompletedOnboarding(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    iLogger.info("OnBoarding interface did invoke. (markAsCompleted)")
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(markAsCompletedOnboardingOperation(), onError, onSuccess),
    )
  }

  override fun startOnboarding(onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    iLogger.info("OnBoarding interface did invoke. (start)")
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(startOnboardingOperation(), onError, onSuccess),
    )
  }

  override fun setExternalUserId(userId: String, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    iLogger.info("OnBoarding interface did invoke. (start)")
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(setExternalUserIdOperation(userId), onError, onSuccess),
    )
  }

  /**
   * Runs synchronously on the caller's thread without apiCallManager. The Boolean returned by
   * DeepMs.setBestMomentNotificationData goes straight to onSuccess, and onError plays no part.
   */
  override fun saveNotificationDataForBestMoment(
    data: Map<String, String>,
    onError: OnError?,
    onSuccess: OnSuccess<Boolean>?,
  ) {
    onSuccess?.accept(DeepMs.setBestMomentNotificationData(data))
  }

  /**
   * Acts only when sdkStateHolder reports the SDK as disabled, so repeated calls while enabled do
   * nothing beyond the Log line. The "sdk_enabled" flag is written before sdkWrapper.start() runs.
   */
  override fun startFenronorSdk() {
    Log.i(TAG, "enableJedAI:")
    if (!sdkStateHolder.isSdkEnabled()) {
      storage.setBoolean("sdk_enabled", true)
      sdkWrapper.start()
    }
  }

  /**
   * Mirror of startFenronorSdk: clears "sdk_enabled" and stops only when the SDK is enabled. purge
   * is passed straight to the wrapper.
   */
  override fun stopFenronorSdk(purge: Boolean) {
    if (sdkStateHolder.isSdkEnabled()) {
      Log.i(TAG, "disableJedAI:")
      storage.setBoolean("sdk_enabled", false)
      sdkWrapper.stop(purge)
    }
  }

  /**
   * The listener is registered before onPluginAttached is sent, so it is already in place when the
   * wrapper reacts to the attach.
   */
  override fun obtainEventStream(pluginMessageListener: FenronorSdkMessageListener) {
    Log.i(TAG, "obtainEventStream:")
    sLogger.info(obtainEventStreamLog())
    eventEmitter.setMessageListener(pluginMessageListener)
    /**
     * Tell the [sdkWrapper] that the plugin is listening to Sdk's messages.
     */
    sdkWrapper.onPluginAttached()
  }

  override fun removeEventListener(listener: FenronorSdkMessageListener) {
    eventEmitter.removeMessageListener(listener)
    /**
     * Tell the [sdkWrapper] that the plugin is not listening to Sdk's messages anymore.
     */
    sdkWrapper.onPluginDetached()
  }

  /**
   * The new config is stored first, then restartSdk runs with purge false every time, even when
   * the config is unchanged.
   */
  override fun setFenronorConfig(config: FenronorConfig) {
    sLogger.info(setFenronorConfigLog(config))
    fenronorConfigLoader.updateConfig(config)
    restartSdk()
  }

  /**
   * Runs synchronously. Only NoApiKeyException is turned into an Error for onError, and any other
   * exception propagates to the caller; success delivers null as the Unit result.
   */
  override fun setApiKey(apiKey: String, onError: OnError?, onSuccess: OnSuccess<Unit>?) {
    sLogger.info(setApiKeyLog(apiKey))
    try {
      apiKeyManager.setApiKey(apiKey)
      onSuccess?.accept(null)
    } catch (e: NoApiKeyException) {
      onError?.accept(Error(e.message))
    }
  }

  /**
   * Each handler setter overwrites a companion field, so the latest handler wins for every
   * instance and stays set until it is replaced.
   */
  override fun setNotificationApprovalHandler(handler: PluginNotificationApprovalHandler) {
    approvalHandler = handler
  }

  override fun setCampaignTriggeredHandler(handler: PluginCampaignTriggeredHandler) {
    campaignTriggeredHandler = handler
  }

  override fun setNotificationClickHandler(handler: PluginNotificationClickedHandler) {
    notificationClickedHandler = handler
  }

  override fun setReportSnapshotHandler(handler: PluginReportSnapshotHandler) {
    snapshotHandler = handler
  }

  override fun setEncodedEnrichmentHandler(handler: EncodedEnrichmentReportHandler) {
    encodedEnrichmentHandler = handler
  }

  /**
   * Unlike the other handlers, this one is stored by DeepMs rather than in the companion.
   */
  override fun setBestMomentNotificationHandler(handler: BestMomentInterface) {
    DeepMs.setBestMomentCallback(handler)
  }

  override fun onPushNotificationReceived(
    data: Map<String, String>,
    onError: OnError?,
    onSuccess: OnSuccess<Unit>?,
  ) {
    sLogger.info(onPushNotificationReceivedLog())
    apiCallManager.runAsyncSafe(
      ApiWrapperImpl(onPushNotificationReceivedOperation(data), onError, onSuccess),
    )
  }

  /**
   * Each setSignalAccess method changes one signal through signalAccessHelper and restarts only
   * when restartOnChange is true. For example, setSignalAccessWifi(false, true) calls
   * setWifiEnabled(false) and then restartSdk().
   */
  override fun setSignalAccessLocation(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setLocationEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessMotion(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setMotionEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessBluetooth(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setBluetoothEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessWifi(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setWifiEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessLan(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setLanEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessTraceroute(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setTracerouteEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessReports(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setReportsEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessInstalledApps(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setInstalledAppsEnabled(enabled = enabled)
    }
  }

  override fun setSignalAccessDownloadableModels(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setSignalAccessDownloadableModels(enabled = enabled)
    }
  }

  override fun setSignalAccessCampaigns(enabled: Boolean, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setCampaignsEnabled(enabled = enabled)
    }
  }

  /**
   * Replaces the whole ControlAccess in one helper call, so several signals can change with at
   * most one restart.
   */
  override fun setFullAccessControl(accessControl: ControlAccess, restartOnChange: Boolean) {
    executeAccessControlOperation(restartOnChange) {
      signalAccessHelper.setFullAccessControl(controlAccess = accessControl)
    }
  }

  /**
   * Refreshes the config from the current control access before stopping and starting, so the
   * restarted SDK reads the new values. It neither checks isSdkEnabled nor touches "sdk_enabled",
   * and every caller here uses the default purge of false.
   */
  private fun restartSdk(purge: Boolean = false) {
    fenronorConfigLoader.refreshConfigWithControlAccess()
    sdkWrapper.stop(purge)
    sdkWrapper.start()
  }

  /**
   * The operation runs first, on the caller's thread. The restart follows whenever restartOnChange
   * is true, whether or not the value actually changed, and is skipped if the operation throws.
   */
  private fun executeAccessControlOperation(restartOnChange: Boolean = false, operation: () -> Unit) {
    operation()
    if (restartOnChange) {
      restartSdk()
    }
  }

  /**
   * After the interface's default runs, the current controlAccess is read from the loaded config's
   * external policy and delivered synchronously. With a null onSuccess the value is dropped.
   */
  override fun getControlAccess(
    onError: OnError?,
    onSuccess: OnSuccess<ControlAccess>?,
  ) {
    super.getControlAccess(onError, onSuccess)
    val accessControl = fenronorConfigLoader.getFenronorConfig().toExternalPolicy().controlAccess
    onSuccess?.accept(accessControl)
  }

  /**
   * Module-wide slots for plugin handlers, shared by every instance. Each stays null until its
   * setter runs, so readers must handle null.
   */
  companion object {
    internal var snapshotHandler: PluginReportSnapshotHandler? = null
    internal var approvalHandler: PluginNotificationApprovalHandler? = null
    internal var notificationClickedHandler: PluginNotificationClickedHandler? = null
    internal var encodedEnrichmentHandler: EncodedEnrichmentReportHandler? = null
    internal var campaignTriggeredHandler: PluginCampaignTriggeredHandler? = null
  }
}
