package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.callbacks.EncodedEnrichmentReportHandler
import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.fenronor_api.callbacks.PluginCampaignTriggeredHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationApprovalHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationClickedHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginReportSnapshotHandler
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.extension.BestMomentInterface
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/**
 * Every member has an empty default body, so an implementation overrides only what it supports. A
 * call it does not override returns without invoking onError or onSuccess, and getJedAIStatus
 * reports DISABLED.
 */
interface FenronorImplementationAPI {

    // ----------------------------------------------
    fun stopFenronorSdk(purge: Boolean = false) {}

    /**
     * Neither this nor stopFenronorSdk keeps any state by default, so starting and stopping only
     * take effect where an implementation overrides them.
     */
    fun startFenronorSdk() {}

    /**
     * Get JedAI status. Defaults to DISABLED.
     */
    fun getJedAIStatus(): SdkState = SdkState.DISABLED

    // ----------------------------------------------

    /**
     * Registers a listener for SDK messages.
     * @param pluginMessageListener The listener to register.
     */
    fun obtainEventStream(pluginMessageListener: FenronorSdkMessageListener) {}

    /**
     * Unregister your client from events listener.
     * @param listener The listener you want to unregister.
     */
    fun removeEventListener(listener: FenronorSdkMessageListener) {}

    // region Initialization
    fun setFenronorConfig(config: FenronorConfig) {}
    // endregion

    // region Onboarding
    /**
     * Starts onboarding.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun startOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Marks onboarding as completed.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun onboardingCompleted(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Marks onboarding as completed.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun markAsCompletedOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Reports entering the given page.
     * @param pageName The name of the page.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun enterPage(pageName: String, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    /**
     * Unlike enterPage, this takes no page name, so the implementation decides which entered page
     * is being left.
     */
    fun exitPage(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Resets onboarding.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun resetOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    // endregion



    // region Push Notification handler
    /**
     * Passes push notification data to the SDK.
     * @param data The push notification data.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun onPushNotificationReceived(data: Map<String, String>,
                                   onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Saves push notification data for the best moment.
     * @param data The push notification data.
     * @param onError The error callback.
     * @param onSuccess The success callback.
     */
    fun saveNotificationDataForBestMoment(data: Map<String, String>,
                                          onError: OnError? = null,
                                          onSuccess: OnSuccess<Boolean>? = null) {}

    /**
     * Sets the handler for notification approval.
     * @param handler The handler you want for notifications.
     */
    fun setNotificationApprovalHandler(handler: PluginNotificationApprovalHandler) {}

    /**
     * Sets the handler for notification clicks.
     * @param handler The handler you want for notifications.
     */
    fun setNotificationClickHandler(handler: PluginNotificationClickedHandler) {}

    /**
     * Sets the handler for best moment notifications.
     * @param handler The handler you want for notifications.
     */
    fun setBestMomentNotificationHandler(handler: BestMomentInterface) {}
    // endregion


    // region User details
    /**
     * Set external user id.
     * @param userId The external user id.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun setExternalUserId(userId: String,
                          onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    // endregion

    // region API key
    /**
     * Set API key.
     * @param apiKey The API key to set.
     * @param onError The error callback of the method call.
     * @param onSuccess The success callback of the method call.
     */
    fun setApiKey(apiKey: String,
                  onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    // endregion

    // region UserDefined
    fun setUserDefinedString(name: String, value: String? = null, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null ) {}
    /**
     * Unlike the String setter, the numeric values here are non-null, so they cannot be cleared by
     * passing null.
     */
    fun setUserDefinedInteger(name: String, value: Int, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null ) {}
    fun setUserDefinedDecimal(name: String, value: Double, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null ) {}
    /**
     * These getters require onSuccess, but the default body never calls it. A caller waiting on
     * the result gets no value and no error unless the implementation overrides the getter.
     */
    fun getUserDefinedString(name: String, onError: OnError? = null, onSuccess: OnSuccess<String>) {}
    fun getUserDefinedInteger(name: String, onError: OnError? = null, onSuccess: OnSuccess<Int>) {}
    fun getUserDefinedDecimal(name: String, onError: OnError? = null, onSuccess: OnSuccess<Double>) {}
    // endregion



    // region Home and personal places
    /**
     * Gets home.
     * @param onError The error callback.
     * @param onSuccess The success callback with the requested home.
     */
    fun getHome(onError: OnError? = null, onSuccess: OnSuccess<Poi>) {}

    /**
     * Gets primary office.
     * @param onError The error callback.
     * @param onSuccess The success callback with the requested primary office.
     */
    fun getPrimaryOffice(onError: OnError? = null, onSuccess: OnSuccess<Poi>) {}

    /**
     * The meaning of the Boolean passed to onSuccess is left to the implementation, since nothing
     * here produces it.
     */
    fun deletePersonalPlace(placeId: String,
                            onError: OnError? = null, onSuccess: OnSuccess<Boolean>? = null) {}
    // endregion

    // region Timeline and Stats
    fun getTimeLine(onError: OnError? = null, onSuccess: OnSuccess<JedAITimeline>) {}
    /**
     * The name and timeRange are not checked here, so any validation of unknown names or empty
     * ranges happens in the implementation.
     */
    fun getStats(name: String,
                 timeRange: TimeRange,
                 onError: OnError? = null, onSuccess: OnSuccess<Stats>) {}
    // endregion

    // region Campaigns
    fun getCampaigns(onError: OnError? = null, onSuccess: OnSuccess<List<Map<String, String>>>) {}

    /**
     * onSuccess is nullable but has no default, unlike most callbacks in this interface. Callers
     * must pass it explicitly, even when they pass null.
     */
    fun getActiveCampaigns(onError: OnError? = null,
                           onSuccess: OnSuccess<Map<String, CampaignModel>>?) {}

    /**
     * A null identifier is accepted by the signature, and what it selects is decided by the
     * implementation.
     */
    fun simulateCampaign(campaignIdentifier: String?,
                         onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    fun syncCampaigns(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    // endregion

    // region Feedback
    fun generateFeedback(onError: OnError? = null, onSuccess: OnSuccess<String>? = null) {}
    // endregion

    fun share(androidContext: Context,
              onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Sends a user interaction event for a campaign.
     */
    fun sendUserInteractionEvent(campaignIdentifier: String,
                                 activityType: String,
                                 onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Sends a user interaction event.
     */
    fun sendUserInteractionEvent(activityType: JemaUserInteractionEvent,
                                 onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Fires the given micro-moment.
     */
    fun fireMicromoment(microMoment: ApplicationEvent,
                        onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * Opens the SDK debugging screen.
     */
    fun openDebuggingScreen(context: Context, args: Map<String, String>? = null,
                            onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    /**
     * onSuccess has no default, so every caller must supply a result callback even though the
     * default body never calls it.
     */
    fun getVersion(onError: OnError? = null, onSuccess: OnSuccess<String>) {}

    // CONTROL
    fun getControlAccess(onError: OnError? = null, onSuccess: OnSuccess<ControlAccess>? = null) {}

    /**
     * Sets all signal accesses at once.
     * By default, restartOnChange is set to false.
     * @param accessControl The accesses to set.
     * @param restartOnChange If true, restart the SDK with the new settings
     */
    fun setFullAccessControl(accessControl: ControlAccess = ControlAccess(),
                             restartOnChange: Boolean = false) {}

    /**
     * Each signal setter defaults enabled to true, so a call with no arguments turns the signal on
     * and only an explicit false turns it off. With restartOnChange left at false, this call does
     * not ask for a restart, matching setFullAccessControl.
     */
    fun setSignalAccessLocation(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessBluetooth(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessWifi(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessLan(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessTraceroute(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessInstalledApps(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessMotion(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessDownloadableModels(enabled: Boolean = true,
                                          restartOnChange: Boolean = false) {}

    fun setSignalAccessCampaigns(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    fun setSignalAccessReports(enabled: Boolean = true, restartOnChange: Boolean = false) {}

    // Requests a microsegments snapshot report
    fun requestMicrosegmentsSnapshotReport(onError: OnError? = null,
                                           onSuccess: OnSuccess<Unit>? = null) {}

    // Sets the handler executed when a snapshot update is received
    fun setReportSnapshotHandler(handler: PluginReportSnapshotHandler) {}

    // Sets the handler executed when a campaign is triggered
    fun setCampaignTriggeredHandler(handler: PluginCampaignTriggeredHandler) {}

    // Requests encoded enrichment
    fun requestEncodedEnrichment(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    // Sets the handler executed when an encoded enrichment update is received
    fun setEncodedEnrichmentHandler(handler: EncodedEnrichmentReportHandler) {}

    /**
     * The default body does nothing and never invokes either callback.
     */
    fun forceScheduleReports(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

}
