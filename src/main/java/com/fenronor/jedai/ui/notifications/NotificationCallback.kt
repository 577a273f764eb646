package com.fenronor.jedai.ui.notifications

import android.content.Intent
import com.fenronor.jedai.jema.api.JemaEvent

/**
 * Defines an interface for handling Jema events and broadcast intents
 * in the application.
 */
interface NotificationCallback {

    /**
     * Callback method triggered when a `JemaEvent` occurs.
     *
     * @param event The `JemaEvent` to handle.
     */
    fun onEvent(event: JemaEvent)

    /**
     * Callback method triggered when a broadcast `Intent` is received.
     *
     * @param intent The broadcast `Intent`.
     */
    fun onIntent(intent: Intent)

    /**
     * Callback method triggered when the callback is stopped.
     */
    fun onStop()

    /**
     * Callback method triggered when a notification channel is removed.
     *
     * This method notifies the callback when a specific notification channel has been deleted.
     *
     * @param channelId The identifier of the removed notification channel.
     */
    fun onChannelRemoved(channelId: String)

    /**
     * Checks if a specific notification channel exists.
     *
     * This method returns whether the channel identified by the provided [channelId] is currently available.
     *
     * @param channelId The identifier of the notification channel to check.
     * @return `true` if the channel exists, `false` otherwise.
     */
    fun hasChannel(channelId: String): Boolean
}
