/*
 * Single-method callback for a notification click. It receives an executed flag, a nullable action
 * and the campaign's user object.
 */
package com.fenronor.jedai.ui.notifications.notification_handlers

fun interface CampaignNotificationClickActionHandler {
    fun onNotificationClickAction(executed: Boolean, action: String?, userObject: Map<String, Any>)
}
