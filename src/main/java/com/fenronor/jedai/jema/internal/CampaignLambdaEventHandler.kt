/*
 * Turns lambda events into reportable events, enriching campaign notifications with interpolated
 * text, a timeout, a sound and images first. For a campaign_notification event it reads the
 * campaign identifier from the event's user object, looks up the campaign and its notification
 * definition through the injected dependencies, builds a notification map and nests it in a copy
 * of the user object. Other events are wrapped unchanged as identified events. The result goes to
 * the callback and is not returned.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent
import javax.inject.Inject

internal class CampaignLambdaEventHandler @Inject constructor(
   private val mapper: JemaDependencies
) : LambdaEventHandler {

    override fun handleEvent(event: LambdaEvent, onEventProcessed: (JemaEvent) -> Unit) {
        val campaignStore = mapper.campaignStore
        val assetStore = mapper.assetStore
        val jedaiLambda = mapper.jedaiLambda
        // For campaign_notification, a missing piece (a non-string campaign_identifier, an unknown
        // campaign or no notification definition) yields null, so nothing is reported.
        val eventToReport = when (event.identifier) {
            "campaign_notification" -> {
                (event.userObject["campaign_identifier"] as? String)?.let { campaignIdentifier ->
                    campaignStore.getCampaign(campaignIdentifier)?.let { campaign ->
                        campaign.notification?.let { campaignNotificationDefinition ->

                            val eventUserObject = event.userObject.toMutableMap()
                            // Title and message are stored even when interpolation returns null,
                            // so the null check below can flag them.
                            val notificationObject = HashMap<String, Any?>()
                            notificationObject["title"] = ScriptNames.interpolate(
                                campaignIdentifier,
                                campaignNotificationDefinition.title,
                                jedaiLambda
                            )
                            notificationObject["message"] = ScriptNames.interpolate(
                                campaignIdentifier,
                                campaignNotificationDefinition.message,
                                jedaiLambda
                            )
                            // An unset timeout becomes 0L.
                            notificationObject["timeout"] = campaignNotificationDefinition.timeout
                                ?: 0L

                            val userObjectInterpolated =
                                buildMap<String, String> {
                                    campaignNotificationDefinition.userObject?.forEach { (key, value) ->
                                        val interpolated = ScriptNames.interpolate(
                                            campaignIdentifier,
                                            value,
                                            jedaiLambda
                                        )
                                        // A failed entry is left out of the user object and flags
                                        // the whole notification, while the other entries are
                                        // still interpolated.
                                        if (interpolated == null) {
                                            notificationObject["failure_indication"] =
                                                "Text interpolation failed"
                                        } else {
                                            put(key, interpolated)
                                        }
                                    }
                                }
                            notificationObject["user_object"] = userObjectInterpolated

                            // A null title or message sets the same failure text that a failed
                            // user-object entry sets.
                            if (notificationObject.values.isNotEmpty() && notificationObject.values.any { it == null }) {
                                notificationObject["failure_indication"] =
                                    "Text interpolation failed"
                            }

                            // The sound path comes from the asset store file keyed by the campaign
                            // identifier, and no sound key is written when no file is found.
                            if (campaignNotificationDefinition.hasSound()) {
                                assetStore.getFile(campaignIdentifier)
                                    ?.let { notificationObject["sound"] = it.path }
                            }

                            // Images are attached only if an asset name ends in ".png" or ".jpeg",
                            // so ".jpg" or upper-case names do not count, and null assets count as
                            // none.
                            if (campaign.assets?.any { it.name.endsWith(".png") || it.name.endsWith(".jpeg") } == true) {
                                val map = assetStore.readMap(
                                    campaignIdentifier
                                )
                                notificationObject["images"] = map
                            }

                            eventUserObject["notification"] = notificationObject
                            val identifier =
                                eventUserObject["campaign_identifier"] as? String
                            // The copy still holds the same identifier string that passed the
                            // check at the top, because only the notification key was added.
                            if (identifier != null) {
                                LambdaEventToJemaEvent(event).invoke(identifier, eventUserObject)
                            } else null
                        }
                    }
                }
            }

            else -> JemaEvent.IdentifiedEvent(event.identifier, event.userObject)
        }
        // Null results skip the callback, so each event reports at most once.
        eventToReport?.let { onEventProcessed.invoke(it) }
    }
}
