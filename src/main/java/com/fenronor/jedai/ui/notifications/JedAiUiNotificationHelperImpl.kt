package com.fenronor.jedai.ui.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.fenronor.jedai.common.getPendingIntentFlags
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.ui.model.LocalNotificationPayload
import com.fenronor.jedai.ui.model.NotificationPayload
import com.fenronor.jedai.ui.model.NotificationPayloadParser
import com.fenronor.jedai.ui.notifications.notification_handlers.NotificationHandlers
import java.io.File

/**
 * Manifest meta-data key of the small notification icon; the launcher icon is used without it.
 */
private const val NOTIFICATION_ICON_KEY = "FENRONOR_NOTIFICATION_ICON"

/**
 * Extra read by DismissReceiver.
 */
private const val DISMISS_EXTRA = "dismiss.extra.jama_ui"

private const val EXTRA_NOTIFICATION_ID = "jedai_ui.notification_id"

/**
 * Shows the local notifications of the JEMA campaign events that JedaiUIWrapper passes on. A click
 * comes back through a broadcast to onIntent, which reports it to JEMA and to the click handler
 * and opens the campaign's action; a dismissal goes to DismissReceiver.
 */
internal class JedAiUiNotificationHelperImpl(
    private val context: Context,
    private val metadata: Bundle,
) : NotificationCallback {

    private val logger = JedAILogger.getLogger(JedAiUiNotificationHelperImpl::class.java.name)

    private val notificationManager = NotificationManagerCompat.from(context)

    private val clickAction = context.packageName + ".jedai_ui.NOTIFICATION_CLICKED"

    /**
     * Channel of the campaign notifications without a sound of their own; set by JedaiUIWrapper.
     */
    private var notificationChannelId: String? = null

    /**
     * The notifications shown and not yet clicked, by notification id.
     */
    private val shownNotifications = HashMap<Int, ShownNotification>()

    private val clickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                onIntent(intent)
            }
        }
    }

    init {
        ContextCompat.registerReceiver(
            context,
            clickReceiver,
            IntentFilter(clickAction),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Below O the notification timeouts are kept by NotificationRegistry, which removes an
        // expired notification through this callback.
        NotificationRegistry.setRemoveNotificationCallback { notificationId ->
            synchronized(shownNotifications) { shownNotifications.remove(notificationId) }
            notificationManager.cancel(notificationId)
        }
    }

    override fun onEvent(event: JemaEvent) {
        val payload = NotificationPayloadParser.fromUserObject(event.userObject)
        val localPayload = payload?.localNotificationPayload
        if (payload == null || localPayload == null) {
            logger.fine { "onEvent: no local notification in ${event.eventIdentifier}" }
            return
        }
        logger.fine { "showNotification: payload: $payload" }
        showNotification(payload, localPayload, event.userObject)
    }

    /**
     * Handles the click broadcast of a shown notification.
     */
    override fun onIntent(intent: Intent) {
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        val shown = synchronized(shownNotifications) { shownNotifications.remove(notificationId) }
        if (shown == null) {
            logger.warning { "onIntent: unknown notification $notificationId" }
            return
        }
        notificationManager.cancel(notificationId)
        NotificationRegistry.pendingNotifications.remove(shown.campaignId)
        JedAIJema.sendEvent(JemaUserInteractionEvent.NotificationClickedEvent(shown.campaignId))

        val executed = openAction(shown.actionUrl)
        logger.fine { "onIntent: campaign ${shown.campaignId} action ${shown.actionUrl} executed: $executed" }
        NotificationHandlers.clickActionHandler?.onNotificationClickAction(executed, shown.actionUrl, shown.userObject)
    }

    override fun onStop() {
        context.unregisterReceiver(clickReceiver)
    }

    /**
     * JedaiUIWrapper hands over the host app's notification channel here at setup.
     */
    override fun onChannelRemoved(channelId: String) {
        logger.fine(NotificationChannelLog(channelId))
        notificationChannelId = channelId
    }

    /**
     * Channels exist only from Android O on; below O every channel id is usable.
     */
    override fun hasChannel(channelId: String): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || notificationManager.getNotificationChannel(channelId) != null

    private fun showNotification(
        payload: NotificationPayload,
        localPayload: LocalNotificationPayload,
        userObject: Map<String, Any>,
    ) {
        val channelId = localPayload.soundFilePath?.let { createSoundChannel(payload.campaignId, localPayload, it) }
            ?: notificationChannelId
        if (channelId == null || !hasChannel(channelId)) {
            logger.warning { "showNotification: notification channel $channelId does not exist" }
            return
        }
        val notificationId = localPayload.notificationIdentifier.hashCode()
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon())
            .setContentTitle(localPayload.title)
            .setContentText(localPayload.message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(clickIntent(notificationId))
            .setDeleteIntent(dismissIntent(notificationId, channelId, payload.campaignId, localPayload.timeout))

        localPayload.largeIcon?.let { BitmapFactory.decodeFile(it) }?.also { builder.setLargeIcon(it) }
        val largeImage = localPayload.largeImage?.let { BitmapFactory.decodeFile(it) }
        if (largeImage != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(largeImage))
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(localPayload.message))
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            localPayload.soundFilePath?.let { builder.setSound(Uri.fromFile(File(it))) }
        }

        if (localPayload.timeout > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setTimeoutAfter(localPayload.timeout)
            } else {
                NotificationRegistry.trackNotification(
                    NotificationMetadata(notificationId, payload.campaignId, localPayload.timeout)
                )
            }
        }

        synchronized(shownNotifications) {
            shownNotifications[notificationId] = ShownNotification(payload.campaignId, payload.actionUrl, userObject)
        }
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * A campaign with its own sound gets its own channel, since from O on the sound belongs to the
     * channel. DismissReceiver deletes it again. Below O there are no channels and null is returned;
     * the sound is then set on the notification itself.
     */
    private fun createSoundChannel(campaignId: String, localPayload: LocalNotificationPayload, soundFilePath: String): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        val channelId = SoundChannelNaming.channelIdFor(campaignId)
        val channel = NotificationChannel(channelId, localPayload.title, NotificationManager.IMPORTANCE_DEFAULT)
        channel.setSound(
            Uri.fromFile(File(soundFilePath)),
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        )
        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    private fun smallIcon(): Int =
        if (metadata.containsKey(NOTIFICATION_ICON_KEY)) metadata.getInt(NOTIFICATION_ICON_KEY, context.applicationInfo.icon)
        else context.applicationInfo.icon

    private fun clickIntent(notificationId: Int): PendingIntent {
        val intent = Intent(clickAction)
            .setPackage(context.packageName)
            .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, isMutable = false)
        )
    }

    private fun dismissIntent(notificationId: Int, channelId: String, campaignId: String, timeout: Long): PendingIntent {
        val intent = Intent(context, DismissReceiver::class.java)
            .putExtra(DISMISS_EXTRA, DismissNotificationExtraModel(channelId, campaignId, System.currentTimeMillis(), timeout))
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, isMutable = false)
        )
    }

    /**
     * Opens the action URL, or the app itself when the campaign has none. False when nothing can
     * be opened.
     */
    private fun openAction(actionUrl: String?): Boolean {
        val intent = if (actionUrl != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl))
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        } ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            logger.warning { "openAction: no activity for $actionUrl" }
            false
        }
    }

    private class ShownNotification(
        val campaignId: String,
        val actionUrl: String?,
        val userObject: Map<String, Any>,
    )

    /**
     * Names the channel of a campaign that plays its own sound.
     */
    object SoundChannelNaming {
        fun channelIdFor(campaignId: String): String = "jedai_campaign_sound_$campaignId"
    }
}
