package com.fenronor.jedai.ui.notifications.notification_handlers

/**
 * Each handler starts null and can be assigned or replaced at any time.
 */
object NotificationHandlers {
    /** This handler will be invoked when notification is clicked*/
    var clickActionHandler: CampaignNotificationClickActionHandler? = null

    /** This handler can be used to approve a notification*/
    var approvementHandler: CampaignNotificationApprovementHandler? = null

    /** This handler can be used to execute specific actions in scenarios based on specific action types*/
    var triggerActionHandler: CampaignTriggerActionHandler? = null
}
