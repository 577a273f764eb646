package com.fenronor.jedai.ui.notifications.notification_handlers

/** This approvement handler can be used to approve or deny a notification presentation.
 */
fun interface CampaignNotificationApprovementHandler {
    /**
     * The Boolean result carries the approve-or-deny decision for presenting the notification.
     */
    fun onNotificationApproved(userObject: Map<String, Any>): Boolean
}
