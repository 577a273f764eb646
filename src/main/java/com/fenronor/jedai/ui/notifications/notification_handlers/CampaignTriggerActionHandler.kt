/*
 * Single-method callback fired when a campaign triggers, with a nullable action string and the
 * campaign's user object.
 */
package com.fenronor.jedai.ui.notifications.notification_handlers

fun interface CampaignTriggerActionHandler {
    fun onCampaignTriggered(action: String?, userObject: Map<String, Any>)
}
