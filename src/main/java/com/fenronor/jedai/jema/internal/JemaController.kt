/*
 * Declares the control surface that the event processing code is driven through: sensor,
 * application, visit and user-interaction events come in, lifecycle calls start, stop and set it
 * up, listeners attach, and per-campaign counters, states, logs and models are read or cleared.
 * Extending TimerListener and PnsEventListener means any implementer also receives those
 * callbacks.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.pns.PnsEventListener
import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.api.JemaEventListener
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import java.io.File

/**
 * One object implements all of these together with the inherited timer and PNS listener methods,
 * so callers can hand the same instance to each of those sources.
 */
internal interface JemaController : TimerListener, PnsEventListener {

    fun handleApplicationEvent(event : ApplicationEvent)

    fun handleActivityEvent(event : ActivityEvent)

    fun handleGeofenceEvent(event : GeofenceEvent)

    fun handleHeartbeatEvent(event: HeartbeatEvent)

    fun handleVisitEvent(event : VisitEvent)

    fun start()

    fun stop(resetStates: Boolean)

    fun setup()

    fun addEventListener(listener: JemaEventListener)

    fun removeEventListener(listener: JemaEventListener)

    fun handleUserInteraction(event: JemaUserInteractionEvent)

    fun getFeatureSet() : List<String>

    fun getCampaignCounters(identifier: String): Map<String, Int>

    fun setTrackingEnabled(enabled : Boolean): Unit?

    fun setReportingEnabled(enabled: Boolean)

    /**
     * States come back as one String and logs as a File for the given campaign, while the two
     * clean methods below remove them for that campaign.
     */
    fun readAllStates(campaignId: String): String
    fun readAllLogs(campaignId: String): File
    fun cleanLambdaLog(campaignId: String)

    fun cleanLambdaState(campaignId: String)

    /**
     * The identifier is nullable; what a null identifier clears is left to the implementation.
     */
    fun clearCampaignStats(identifier: String?)

    fun getCampaignModels(): Map<String, CampaignModel>

    fun getManifestCampaigns(): List<ManifestCampaign>

}
