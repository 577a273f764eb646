/*
 * Shared state for notification timeouts. trackNotification records each notification by campaign
 * id and starts the pulse timer on first use. The pulse listener reads the same map and clears
 * expired entries.
 */
package com.fenronor.jedai.ui.notifications

import com.fenronor.jedai.core.api.JedAI

internal object NotificationRegistry {
    @JvmField
    var pulseListener: NotificationPulseListener? = null

    @JvmField
    var removeNotificationCallback: ((Int) -> Unit)? = null

    @JvmField
    val pendingNotifications = hashMapOf<String, NotificationData>()

    fun trackNotification(notificationMetaData: NotificationMetadata) {
        // The listener is registered with interval 1 * 60 * 1000 only when none exists, so
        // repeated tracking never stacks timers.
        if (pulseListener == null) {
            pulseListener = NotificationPulseListener()
            JedAI.getInstance()?.registerTimerListener(pulseListener!!, 1 * 60 * 1000)
        }

        val notificationData = NotificationData(
            notificationMetaData,
            System.currentTimeMillis()
        )
        // Entries are keyed by campaignId. Tracking a campaign again replaces its entry and
        // restarts its clock, so only the newer notificationId reaches the removal callback.
        pendingNotifications[notificationMetaData.campaignId] = notificationData
    }

    fun setRemoveNotificationCallback(removeNotification: (Int) -> Unit) {
        // The first callback set wins, and later calls are ignored while it remains set.
        if (removeNotificationCallback == null) {
            removeNotificationCallback = removeNotification
        }
    }
}
