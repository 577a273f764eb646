/*
 * Turns lambda results and user interactions into per-campaign bookkeeping. Each event is recorded
 * in the InteractionFilter with an ActivityType, notification and click counters go through the
 * JedAI stats API, and follow-up application and lambda events go to LambdaManager. When the
 * remote config's historical flag is on, each event also becomes a timestamped payload for the
 * historical report collector. An internal campaign trigger runs in a fixed order: it is recorded
 * as detected, checked for deliverability, recorded as triggered, then either dispatched or
 * reported as failed, and finally passed to the lambda side.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.internal.ActivityRecognitionType.ActivityType
import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import com.fenronor.jedai.jema.reports.formatTimestamp
import com.fenronor.jedai.lambda.api.LambdaEvent
import javax.inject.Inject

/**
 * dataStore records interactions and answers the deliverability check, eventReceiver dispatches
 * campaign events that carry a notification, reportFacade takes failure details, and jemaReporter
 * supplies remote config, the clock and the historical collector.
 */
internal class JemaEventProcessor @Inject constructor(
    private val jemaLambdaProcessor: LambdaEventHandler,
    private val dataStore: InteractionFilter,
    private val eventReceiver: EventDispatcher<JemaEvent>,
    private val jemaReporter: JemaTriggerReportDependencies,
    private val jedAiApi: JedAIApiInternal,
    private val lambdaFacade: LambdaManager,
    private val reportFacade: EventSink
) : EventProcessor {

    /**
     * The logger name is a fixed string, so moving or renaming this class leaves it unchanged.
     */
    private val logger = JedAILogger.getLogger("com.fenronor.jedai.jema.events.processors.JemaEventProcessor")

    /**
     * Passed to the logger as a function object, so the text is only built when invoke runs; a
     * missing userObject key prints as "null".
     */
    private class LambdaLogMessage(private val event : LambdaEvent) : () -> String {
        override fun invoke() : String {
            val eventIdentifier = event.identifier
            val identifier = event.userObject["identifier"]
            val campaignEventIdentifier = event.userObject["campaign_identifier"]

            return "internalLambdaEvent: $eventIdentifier, identifier: $identifier, campaign: $campaignEventIdentifier"
        }
    }


    /**
     * Takes the campaign identifier separately because the caller has already read it from
     * userObject and checked it for null.
     */
    private class GlobalEventLogMessage(private val event : JemaEvent.IdentifiedEvent,
                                     private val campaignIdentifier : String) : () -> String {
        override fun invoke() : String {
            val eventIdentifier = event.eventIdentifier
            val userObject = event.userObject

            return "jemaGlobalEvent: $eventIdentifier, campaign: $campaignIdentifier, userObject: $userObject"
        }
    }

    private class ApplicationEventMessage(private val event : ApplicationEvent) : () -> String {
        override fun invoke() : String {
            val eventIdentifier = event.identifier

            return "applicationEvent: $eventIdentifier"
        }
    }

    /**
     * Detection is recorded and reported before the deliverability check, so every campaign event
     * leaves a Detected entry even when it is then dropped.
     */
    private fun processInternalTrigger(event: JemaEvent.CampaignEvent) {
        var userInteractionEvent: JemaUserInteractionEvent = JemaUserInteractionEvent.InternalDetectedEvent(event.campaignId)
        dataStore.accepts(userInteractionEvent,
            ActivityType.Detected
        )

        // A fresh event with the same identifier is reported rather than the recorded instance.
        reportUserInteraction(
            JemaUserInteractionEvent.InternalDetectedEvent(userInteractionEvent.campaignIdentifier)
        )

        // Simulated campaigns skip the deliverability check
        val testMode = event.userObject["campaign_simulation"] as Boolean? ?: false
        // A missing campaign_simulation key gives false through the elvis operator; the plain cast
        // fails on a value of another type. Simulated campaigns go on even when acceptsKey would
        // refuse them.
        if(!testMode && !dataStore.acceptsKey(event.campaignId)) {
            ScriptNames.logger.info("Campaign ${event.campaignId} is not deliverable")
            return
        }

        // Reached only for deliverable or simulated campaigns, so Triggered entries never exist
        // for campaigns that failed the check.
        userInteractionEvent = JemaUserInteractionEvent.InternalTriggerEvent(event.campaignId)

        dataStore.accepts(userInteractionEvent,
            ActivityType.Triggered
        )

        reportUserInteraction(
            JemaUserInteractionEvent.InternalTriggerEvent(userInteractionEvent.campaignIdentifier)
        )

        // A missing or non-Map notification value gives null here, which skips both dispatch and
        // failure reporting; the lambda call below still runs.
        val notificationMap = event.userObject["notification"] as? Map<String, Any?>

        if (notificationMap != null) {

            // The presence of the key decides this, not its value: a map holding
            // failure_indication, even mapped to null, is never dispatched.
            val isShowNotification : Boolean = !notificationMap.containsKey("failure_indication")

            if (isShowNotification) {
                eventReceiver.dispatchEvent(event)
            } else {
                // The plain cast needs a non-null String under failure_indication and fails on
                // anything else.
                reportFacade.reportWithDetail(event.campaignId, notificationMap["failure_indication"] as String)
            }
        }

        // Runs whatever happened with the notification, so Triggered reaches the lambda side
        // whether the event was dispatched, reported as failed or had no notification.
        lambdaFacade.onLambdaEvent(ActivityType.Triggered, event.campaignId)
    }

    /**
     * handleEvent calls back with the JemaEvent it produced: identified events go through the
     * event-identifier switch below, and campaign events go to processInternalTrigger.
     */
    override fun handleLambdaEvent(lambdaEvent: LambdaEvent) {
        logger.info(LambdaLogMessage(lambdaEvent))

        jemaLambdaProcessor.handleEvent(lambdaEvent) { api ->
            when(api) {
                is JemaEvent.IdentifiedEvent -> {
                    // Without an identifier entry the event is dropped after logging nothing more.
                    val campaignIdentifier = api.userObject["identifier"] as String?

                    if (campaignIdentifier != null) {
                        logger.info(GlobalEventLogMessage(api, campaignIdentifier))

                        // Identifiers other than these three fall through with no effect.
                        when (api.eventIdentifier) {
                            "application_notification" -> {
                                // The application event is named after the campaign identifier
                                // taken from userObject.
                                val applicationEvent = ApplicationEvent(campaignIdentifier)

                                // Parameters that are not a Map are ignored; inside a Map, each
                                // key must be a String and each value non-null, or the casts fail.
                                api.userObject["parameters"].also { parameters ->
                                    if (parameters is Map<*, *>) {
                                        parameters.forEach { entry ->
                                            applicationEvent.addParameter(entry.key as String,
                                                entry.value as Any)
                                        }
                                    }
                                }

                                logger.info(ApplicationEventMessage(applicationEvent))

                              lambdaFacade.onApplicationEvent(applicationEvent)
                            }
                            "conversion_notification" -> {
                                // Reports before recording, the opposite order to
                                // handleUserInteraction; the lambda side then gets an application
                                // event carrying CampaignIdentifier and a Conversion lambda event.
                                val userInteractionEvent =
                                    JemaUserInteractionEvent.ConversionEvent(campaignIdentifier,api.userObject)
                                reportUserInteraction(userInteractionEvent)
                                dataStore.accepts(
                                    userInteractionEvent,
                                    ActivityType.Conversion
                                )
                                lambdaFacade.onApplicationEvent(
                                    ApplicationEvent(userInteractionEvent.eventTypeName()).apply {
                                        addParameter("CampaignIdentifier", userInteractionEvent.campaignIdentifier)
                                    })
                                lambdaFacade.onLambdaEvent(
                                    ActivityType.Conversion,
                                    userInteractionEvent.campaignIdentifier
                                )

                            }
                            "influenced_open_notification" -> {
                                // Influenced opens are only reported and recorded; nothing goes to
                                // the lambda side.
                                val userInteractionEvent =
                                    JemaUserInteractionEvent.InfluencedOpenEvent(campaignIdentifier)
                                reportUserInteraction(userInteractionEvent)
                                dataStore.accepts(userInteractionEvent, ActivityType.InfluencedOpen)

                            }
                        }
                    }
                }

                is JemaEvent.CampaignEvent -> processInternalTrigger(api)
            }
        }
    }

    /**
     * Every branch, including the empty else, is followed by reportUserInteraction at the end, so
     * each interaction type reaches the historical report when that is enabled.
     */
    override fun handleUserInteraction(interactionEvent: JemaUserInteractionEvent) {
        when (interactionEvent) {
            is JemaUserInteractionEvent.AcceptedTriggeredEvent -> {

                val campaignStatsName = interactionEvent.campaignIdentifier

                // Read-then-write increment: a stored count of 4 becomes 5, while an absent stat
                // or absent integerValue leaves null and falls back to 1 below.
                var value = jedAiApi.getStats(
                    Stats.Type.JEMA_NOTIFICATIONS,
                    campaignStatsName,
                    null,
                    null
                )
                    ?.integerValue
                    ?.plus(1)

                if (value == null) {
                    value = 1
                }

                jedAiApi.setStats(
                    Stats.Type.JEMA_NOTIFICATIONS,
                    value,
                    campaignStatsName,
                    null
                )

                dataStore.accepts(
                    interactionEvent,
                    ActivityType.Accepted
                )

                // Only accepted and clicked notifications and conversions notify the lambda side
                // from this method; timeouts and dismissals are only recorded.
                lambdaFacade.onLambdaEvent(ActivityType.Accepted, interactionEvent.campaignIdentifier)
            }

            is JemaUserInteractionEvent.NotificationClickedEvent -> {
                val campaignStatsName = interactionEvent.campaignIdentifier

                // Same increment pattern as the accepted branch, applied to the click counter.
                var value = jedAiApi.getStats(
                    Stats.Type.JEMA_CLICKS,
                    campaignStatsName,
                    null,
                    null
                )
                    ?.integerValue
                    ?.plus(1)

                if (value == null) {
                    value = 1
                }

                jedAiApi.setStats(
                    Stats.Type.JEMA_CLICKS,
                    value,
                    campaignStatsName,
                    null
                )

                dataStore.accepts(
                    interactionEvent,
                    ActivityType.Clicked
                )

                // The event is named by the interaction's type name and carries the campaign id as
                // CampaignIdentifier for lambda rules.
                val applicationEvent = ApplicationEvent(interactionEvent.eventTypeName())
                applicationEvent.addParameter("CampaignIdentifier", campaignStatsName)
                lambdaFacade.onApplicationEvent(applicationEvent)
                lambdaFacade.onLambdaEvent(ActivityType.Clicked, interactionEvent.campaignIdentifier)
            }

            is JemaUserInteractionEvent.NotificationTimeoutEvent -> {
                dataStore.accepts(
                    interactionEvent,
                    ActivityType.Timeout
                )
            }

            is JemaUserInteractionEvent.NotificationDismissedEvent -> {
                dataStore.accepts(
                    interactionEvent,
                    ActivityType.Dismissed
                )
            }

            is JemaUserInteractionEvent.ConversionEvent -> {
                dataStore.accepts(
                    interactionEvent,
                    ActivityType.Conversion
                )
                lambdaFacade.onApplicationEvent(
                    ApplicationEvent(interactionEvent.eventTypeName()).apply {
                        addParameter("CampaignIdentifier", interactionEvent.campaignIdentifier)
                    })
                lambdaFacade.onLambdaEvent(ActivityType.Conversion, interactionEvent.campaignIdentifier)
            }

            else -> {}
        }

        // Types with no branch above, such as influenced opens and internal events, still get
        // reported here.
        reportUserInteraction(interactionEvent)
    }

    /**
     * Builds one historical payload per interaction; nothing is built or counted when the remote
     * config's historical flag is off.
     */
    private fun reportUserInteraction(
        userInteractionEvent: JemaUserInteractionEvent
    ) {
        if (!jemaReporter.jedAIApiInternal.getRemoteConfig().fenronorDefaultConfig.report.jemaTriggerReport.historical.active)
            return

        if(userInteractionEvent is JemaUserInteractionEvent.AcceptedTriggeredEvent) {
            // Only accepted triggers bump the campaignTriggerCount debug counter.
            jemaReporter.jedAIApiInternal.onCountableDebugEvent("campaignTriggerCount")
        }

        // One clock reading is shared by the payload, so its timestamp is the time of reporting
        // rather than of the original event.
        val currentTime = jemaReporter.systemTime.currentTimeMillis()

        // Used as an expression with no else branch, so it must cover every
        // JemaUserInteractionEvent subtype; a new subtype needs a branch here.
        val triggerEvent = when (userInteractionEvent) {
            is JemaUserInteractionEvent.AcceptedTriggeredEvent -> JemaTriggerPayload.AcceptedTrigger(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )

            is JemaUserInteractionEvent.NotificationClickedEvent -> JemaTriggerPayload.NotificationClick(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )

            is JemaUserInteractionEvent.NotificationTimeoutEvent -> JemaTriggerPayload.NotificationTimeout(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )

            is JemaUserInteractionEvent.NotificationDismissedEvent -> JemaTriggerPayload.NotificationDismissed(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )

            is JemaUserInteractionEvent.ConversionEvent -> JemaTriggerPayload.Conversion(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime),
                conversionValue = (userInteractionEvent.userObject?.get("ConversionValue") as? Number)?.let {
                    // Only Int and Double survive: 3 becomes 3.0, 2.5 stays 2.5, while a Long, a
                    // Float, a non-number or a missing ConversionValue gives null.
                    when(it) {
                        is Int -> it.toDouble()
                        is Double -> it
                        else -> null
                    }
                }
            )

            is JemaUserInteractionEvent.InfluencedOpenEvent -> JemaTriggerPayload.InfluencedOpen(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )

            is JemaUserInteractionEvent.InternalTriggerEvent -> JemaTriggerPayload.InternalTrigger(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )

            is JemaUserInteractionEvent.InternalDetectedEvent -> JemaTriggerPayload.InternalDetected(
                id = userInteractionEvent.campaignIdentifier,
                timestamp = formatTimestamp(currentTime)
            )
        }

        // The collector receives exactly one payload per call that passes the config check.
        jemaReporter.jemaHistoricalReportCollector.collect(triggerEvent)


    }
}
