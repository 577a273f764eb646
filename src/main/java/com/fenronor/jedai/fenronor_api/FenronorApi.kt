/*
 * Exposes the SDK's public entry points as one Kotlin singleton whose members Java callers can
 * also reach as static methods. Almost every method forwards its arguments unchanged to a single
 * FenronorImplementationAPI instance. That instance is chosen once, when the object is first
 * initialized, so whether calls reach the active implementation or the stub depends only on
 * whether a Koin application existed at that moment. Results come back through the OnError and
 * OnSuccess callbacks the caller supplies; getJedAIStatus is the one call that returns its value
 * directly. The best-moment handler setter does not forward to that instance and goes to DeepMs
 * instead.
 */
package com.fenronor.jedai.fenronor_api

import android.content.Context

import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.callbacks.EncodedEnrichmentReportHandler
import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.fenronor_api.callbacks.PluginCampaignTriggeredHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationApprovalHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationClickedHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginReportSnapshotHandler
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.implementations.FenronorActiveImpl
import com.fenronor.jedai.fenronor_api.implementations.FenronorImplementationAPI
import com.fenronor.jedai.fenronor_api.implementations.FenronorStubImpl
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.extension.BestMomentInterface
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/**
 * As a Kotlin object, this is initialized on first access to any member, and api is a val that is
 * never reassigned. So CustomKoinContext must have its Koin application in place before the first
 * FenronorApi call. Otherwise every call goes to FenronorStubImpl for the life of the process,
 * even if Koin is started later.
 */
object FenronorApi {
    // Falls back to a stub implementation when no Koin application is available
    private val api: FenronorImplementationAPI = CustomKoinContext.koinApplication?.let {
        // The stub is used only when koinApplication is null; any non-null application yields
        // FenronorActiveImpl built from that application's Koin container.
        FenronorActiveImpl(it.koin)
    } ?: FenronorStubImpl()

    @JvmStatic
    @JvmOverloads
    fun syncCampaigns(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.syncCampaigns(onError, onSuccess)
    }

    /**
     * campaignIdentifier is nullable and passed through as is, so the implementation decides what
     * a null identifier means.
     */
    @JvmStatic
    @JvmOverloads
    fun simulateCampaign(
        campaignIdentifier: String?,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null
    ) {
        api.simulateCampaign(campaignIdentifier, onError, onSuccess)
    }

    /**
     * onSuccess has no default even though it follows a defaulted onError. Kotlin callers that
     * skip onError must name it, e.g. getVersion(onSuccess = cb), while Java gets an overload
     * taking only the OnSuccess.
     */
    @JvmStatic
    @JvmOverloads
    fun getVersion(onError: OnError? = null, onSuccess: OnSuccess<String>) {
        api.getVersion(onError, onSuccess)
    }

    /**
     * value defaults to null, so setUserDefinedString(name) forwards a null value for that name;
     * the effect on any stored entry is left to the implementation.
     */
    @JvmStatic
    @JvmOverloads
    fun setUserDefinedString(
        name: String,
        value: String? = null,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.setUserDefinedString(name, value, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getUserDefinedString(name: String, onError: OnError? = null, onSuccess: OnSuccess<String>) {
        api.getUserDefinedString(name, onError, onSuccess)
    }

    /**
     * Unlike the string setter, the integer and decimal setters take non-null primitives, so they
     * cannot forward a missing value.
     */
    @JvmStatic
    @JvmOverloads
    fun setUserDefinedInteger(
        name: String,
        value: Int,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.setUserDefinedInteger(name, value, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getUserDefinedInteger(name: String, onError: OnError? = null, onSuccess: OnSuccess<Int>) {
        api.getUserDefinedInteger(name, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun setUserDefinedDecimal(
        name: String,
        value: Double,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.setUserDefinedDecimal(name, value, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getUserDefinedDecimal(
        name: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Double>,
    ) {
        api.getUserDefinedDecimal(name, onError, onSuccess)
    }

    /**
     * Both name and timeRange are required, and the aggregated result arrives as a Stats object in
     * onSuccess.
     */
    @JvmStatic
    @JvmOverloads
    fun getStats(
        name: String,
        timeRange: TimeRange,
        onError: OnError? = null,
        onSuccess: OnSuccess<Stats>,
    ) {
        api.getStats(name, timeRange, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getTimeLine(
        onError: OnError? = null,
        onSuccess: OnSuccess<JedAITimeline>,
    ) {
        api.getTimeLine(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun fireMicromoment(
        microMoment: ApplicationEvent,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.fireMicromoment(microMoment, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getHome(onError: OnError? = null, onSuccess: OnSuccess<Poi>) {
        api.getHome(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getPrimaryOffice(onError: OnError? = null, onSuccess: OnSuccess<Poi>) {
        api.getPrimaryOffice(onError, onSuccess)
    }

    /**
     * The success callback carries a Boolean from the implementation rather than Unit, so callers
     * get a flag in addition to the absence of an error.
     */
    @JvmStatic
    @JvmOverloads
    fun deletePersonalPlace(
        placeId: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Boolean>? = null,
    ) {
        api.deletePersonalPlace(placeId, onError, onSuccess)
    }

    /**
     * This is the only member that returns its result synchronously, with no callbacks. While the
     * stub is in place, the SdkState returned comes from FenronorStubImpl.
     */
    @JvmStatic
    fun getJedAIStatus(): SdkState {
        return api.getJedAIStatus()
    }

    @JvmStatic
    @JvmOverloads
    fun requestMicrosegmentsSnapshotReport(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.requestMicrosegmentsSnapshotReport(onError, onSuccess)
    }

    /**
     * The public name differs from the forwarded call: requestEncodedEnrichmentReport maps to
     * api.requestEncodedEnrichment.
     */
    @JvmStatic
    @JvmOverloads
    fun requestEncodedEnrichmentReport(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.requestEncodedEnrichment(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun share(androidContext: Context, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.share(androidContext, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun generateFeedback(onError: OnError? = null, onSuccess: OnSuccess<String>) {
        api.generateFeedback(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun openDebuggingScreen(
        context: Context,
        args: Map<String, String>? = null,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.openDebuggingScreen(context, args, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun forceScheduleReports(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.forceScheduleReports(onError, onSuccess)
    }

    /**
     * There are two overloads. This one takes the campaign identifier and activity type as plain
     * strings; the next takes a JemaUserInteractionEvent. Each forwards to the matching overload
     * on api.
     */
    @JvmStatic
    @JvmOverloads
    fun sendUserInteractionEvent(
        campaignIdentifier: String,
        activityType: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.sendUserInteractionEvent(campaignIdentifier, activityType, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun sendUserInteractionEvent(
        activityType: JemaUserInteractionEvent,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.sendUserInteractionEvent(activityType, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun getCampaigns(onError: OnError? = null, onSuccess: OnSuccess<List<Map<String, String>>>) {
        api.getCampaigns(onError, onSuccess)
    }

    /**
     * onSuccess is nullable but has no default. Java therefore gets getActiveCampaigns(onSuccess)
     * and the two-argument form, and may pass null for either argument.
     */
    @JvmStatic
    @JvmOverloads
    fun getActiveCampaigns(onError: OnError? = null, onSuccess: OnSuccess<Map<String, CampaignModel>>?) {
        api.getActiveCampaigns(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun enterPage(
        pageName: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.enterPage(pageName, onError, onSuccess)
    }

    /**
     * exitPage takes no page name, unlike enterPage above; both pass only what they receive.
     */
    @JvmStatic
    @JvmOverloads
    fun exitPage(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.exitPage(onError, onSuccess)
    }

    /**
     * The four onboarding methods from here down take only callbacks and forward to same-named
     * methods on api.
     */
    @JvmStatic
    @JvmOverloads
    fun onboardingCompleted(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.onboardingCompleted(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun resetOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.resetOnboarding(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun markAsCompletedOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.markAsCompletedOnboarding(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun startOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.startOnboarding(onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun setExternalUserId(
        userId: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.setExternalUserId(userId, onError, onSuccess)
    }

    @JvmStatic
    fun startFenronorSdk() {
        api.startFenronorSdk()
    }

    @JvmStatic
    fun stopFenronorSdk(purge: Boolean = false) {
        api.stopFenronorSdk(purge)
    }

    /**
     * The listener is handed to the implementation as given. removeEventListener below forwards a
     * listener for removal, so callers keep their own reference to pass back.
     */
    @JvmStatic
    fun obtainEventStream(pluginMessageListener: FenronorSdkMessageListener) {
        api.obtainEventStream(pluginMessageListener)
    }

    @JvmStatic
    fun removeEventListener(listener: FenronorSdkMessageListener) {
        api.removeEventListener(listener)
    }

    /**
     * setFenronorConfig takes no callbacks and returns nothing, so the caller gets no report of
     * how the config was applied.
     */
    @JvmStatic
    fun setFenronorConfig(config: FenronorConfig) {
        api.setFenronorConfig(config)
    }

    @JvmStatic
    fun setApiKey(apiKey: String, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {
        api.setApiKey(apiKey, onError, onSuccess)
    }

    @JvmStatic
    @JvmOverloads
    fun onPushNotificationReceived(
        data: Map<String, String>,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) {
        api.onPushNotificationReceived(data, onError, onSuccess)
    }

    /**
     * Each handler setter from here to setEncodedEnrichmentHandler forwards the handler to api
     * with no callbacks.
     */
    @JvmStatic
    fun setNotificationApprovalHandler(handler: PluginNotificationApprovalHandler) {
        api.setNotificationApprovalHandler(handler)
    }

    @JvmStatic
    fun setCampaignTriggeredHandler(handler: PluginCampaignTriggeredHandler) {
        api.setCampaignTriggeredHandler(handler)
    }

    @JvmStatic
    fun setNotificationClickHandler(handler: PluginNotificationClickedHandler) {
        api.setNotificationClickHandler(handler)
    }

    @JvmStatic
    fun setReportSnapshotHandler(handler: PluginReportSnapshotHandler) {
        api.setReportSnapshotHandler(handler)
    }

    @JvmStatic
    fun setEncodedEnrichmentHandler(handler: EncodedEnrichmentReportHandler) {
        api.setEncodedEnrichmentHandler(handler)
    }

    /**
     * This is the one member that bypasses api: it sets the callback on DeepMs directly. It
     * therefore behaves the same whether the active implementation or the stub was chosen.
     */
    @JvmStatic
    fun bestMomentNotificationHandler(handler: BestMomentInterface) {
        DeepMs.setBestMomentCallback(handler)
    }

    fun setFullControlAccess(controlAccess: ControlAccess, restartOnChange: Boolean = false) {
        api.setFullAccessControl(controlAccess, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessLocation(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessLocation(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessMotion(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessMotion(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessBluetooth(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessBluetooth(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessWifi(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessWifi(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessLan(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessLan(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessTraceroute(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessTraceroute(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessCampaigns(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessCampaigns(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessReports(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessReports(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessDownloadableModels(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessDownloadableModels(enabled, restartOnChange)
    }

    @JvmStatic
    fun setSignalAccessInstalledApps(enabled: Boolean, restartOnChange: Boolean = false) {
        api.setSignalAccessInstalledApps(enabled, restartOnChange)
    }

    /**
     * This forwards to api.getControlAccess. Neither callback has a default, so every caller
     * passes both arguments, with null allowed for either.
     */
    @JvmStatic
    fun getSignalControl(onError: OnError?, onSuccess: OnSuccess<ControlAccess>?) {
        api.getControlAccess(onError, onSuccess)
    }

    /**
     * The success callback reports a Boolean from the implementation. onError and onSuccess may
     * both be omitted, so the data can be handed over without awaiting a result.
     */
    @JvmStatic
    @JvmOverloads
    fun saveNotificationDataForBestMoment(data: Map<String, String>, onError: OnError? = null, onSuccess: OnSuccess<Boolean>? = null) {
        api.saveNotificationDataForBestMoment(data, onError, onSuccess)
    }
}
