/*
 * Handles the broadcast sent when a notification is dismissed. It reads the dismissal extra from
 * the Intent and deletes the campaign's own sound channel if it is the notification's channel. On
 * devices older than Android O, it also drops the campaign from NotificationRegistry and
 * unregisters the timer listener once nothing is pending. Finally it reports either a timeout or a
 * dismissal event through JedAIJema.
 */
package com.fenronor.jedai.ui.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/**
 * Receiver of the event sent when a notification is dismissed.
 */
class DismissReceiver : BroadcastReceiver() {

    companion object {
        const val DEFAULT_VALUE = 0
        fun handleDismiss(receiver: DismissReceiver, intent: Intent, context: Context) {
            // If the extra is missing or has another type, this yields null and the whole handler
            // does nothing.
            val extra = IntentCompat.getParcelableExtra(
                intent,
                "dismiss.extra.jama_ui",
                DismissNotificationExtraModel::class.java
            )
            extra?.let {
                val channel = it.channelId
                // Only a channel equal to the per-campaign sound channel id is deleted; any other
                // channel is left alone.
                if (channel == JedAiUiNotificationHelperImpl.SoundChannelNaming.channelIdFor(it.campaignId)) {
                    NotificationManagerCompat.from(context)
                        .deleteNotificationChannel(channel)
                }
                // NotificationRegistry bookkeeping happens only below Android O.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    val listener = NotificationRegistry.pulseListener
                    val campaignId = it.campaignId
                    val pm = NotificationRegistry.pendingNotifications
                    if (pm.containsKey(campaignId)) {
                        pm.remove(campaignId)
                    }
                    // The timer listener is unregistered and cleared only after the last pending
                    // campaign is removed.
                    if (pm.isEmpty() && NotificationRegistry.pulseListener != null) {
                        JedAI.getInstance()?.unregisterTimerListener(NotificationRegistry.pulseListener!!)
                        NotificationRegistry.pulseListener = null
                    }
                }

                // Take timeout 10000 and creation at 1000. A dismissal at 12000 gives 11000 ≥
                // 10000, so a timeout event is sent, while one at 5000 sends a dismissed event. A
                // timeout of 0 always sends dismissed.
                if (it.timeout > DEFAULT_VALUE && System.currentTimeMillis() - it.creationTimestamp >= it.timeout) {
                    val timeoutNotificationEvent =
                        JemaUserInteractionEvent.NotificationTimeoutEvent(it.campaignId)
                    JedAIJema.sendEvent(timeoutNotificationEvent)
                } else {
                    val dismissNotificationEvent =
                        JemaUserInteractionEvent.NotificationDismissedEvent(it.campaignId)
                    JedAIJema.sendEvent(dismissNotificationEvent)
                }
            }

        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i("DismissReceiver", "onReceive: ")
        // A null context or intent is ignored.
        if (context != null && intent != null) {
            handleDismiss(this, intent, context)
        }
    }

}
