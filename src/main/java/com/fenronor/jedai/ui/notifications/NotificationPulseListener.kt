/*
 * Timer callback that dismisses tracked notifications whose timeout has elapsed, through the
 * registry's removal callback. It unregisters itself once none remain. NotificationRegistry
 * creates and registers it and shares its pending map with it.
 */
package com.fenronor.jedai.ui.notifications

import com.fenronor.jedai.common.timer.TimerListener
import com.fenronor.jedai.core.api.JedAI

class NotificationPulseListener : TimerListener {
    override fun getTimerCallbackName(): String = "NotificationPulse"

    override fun pulse() {
        val pulseListener = NotificationRegistry.pulseListener
        // filter builds a separate list first, so removing map entries inside forEach does not
        // disturb the iteration. Example: an entry tracked at 1000 with timeout 60000 is removed
        // at the first pulse at or after 61000.
        NotificationRegistry.pendingNotifications
            .filter { (_, value) ->
                System.currentTimeMillis() - value.timeStamp >= value.metadata.timeout
            }
            .forEach { (_, value) ->
                NotificationRegistry.removeNotificationCallback?.invoke(value.metadata.notificationId)

                NotificationRegistry.pendingNotifications.remove(
                    value.metadata.campaignId
                )
            }

        // Stop pulsing once no tracked notifications remain
        if (NotificationRegistry.pendingNotifications.isEmpty() && NotificationRegistry.pulseListener != null) {
            JedAI.getInstance()?.unregisterTimerListener(NotificationRegistry.pulseListener)
            // Clearing the field lets the next trackNotification create and register a fresh
            // listener.
            NotificationRegistry.pulseListener = null
        }
    }
}
