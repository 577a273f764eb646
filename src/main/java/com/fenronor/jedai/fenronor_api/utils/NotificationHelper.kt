/*
 * Builds the low-priority notification shown on a foreground channel. setupForegroundNotification
 * checks both channel ids in FenronorConfig, picks the channel id, and creates that channel on
 * Android O and later. It then reads the title, message and small icon from the app meta-data
 * Bundle, falling back to the app label, an empty string and the launcher icon. Tapping the
 * notification opens the app's launch activity. If either channel id is missing, the method throws
 * before anything is created.
 */
package com.fenronor.jedai.fenronor_api.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.fenronor.jedai.fenronor_api.exceptions.InvalidNotificationChannelsException
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.getPendingIntentFlags

object NotificationHelper {
    /**
     * Creates a silent, minimum-importance channel with no lights or vibration, using channelName
     * as its id, name and description.
     */
    private fun createChannel(context: Context, channelName: String) {
        val channel = NotificationChannel(
            channelName,
            channelName,
            NotificationManager.IMPORTANCE_MIN
        )
        channel.description = channelName
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(0)
        channel.lightColor = Color.RED
        channel.setSound(null, null)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.importance = NotificationManager.IMPORTANCE_MIN
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }


    // Notification channels exist only from Android O on
    private fun createNotificationChannelsIfNeeded(context: Context, channelName: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        createChannel(context, channelName)
    }

    internal fun setupForegroundNotification(context: Context, config: FenronorConfig, appMetaData: Bundle): Notification {
        // Both ids are required even though only the foreground id names the channel, because the
        // notification id is used to keep the two channels apart.
        if (config.foregroundChannelId.isNullOrEmpty() ||
            config.notificationChannelId.isNullOrEmpty())
            throw InvalidNotificationChannelsException()

        // If the two ids match, the foreground channel gets a suffix so it stays separate: two ids
        // of "sdk" give "sdk_FG", while "fg" and "sdk" keep "fg".
        val channelId = config.foregroundChannelId.let {
            if (it == config.notificationChannelId)
                "${it}_FG"
            else
                it
        }


        createNotificationChannelsIfNeeded(context = context, channelId)

        // A meta-data value may be a literal string or a string resource id; anything else,
        // including a missing entry, falls back to the app label.
        val rawTitle = appMetaData.get(FENRONOR_FOREGROUND_TITLE)
        val title = when (rawTitle) {
            is String -> rawTitle
            is Int -> context.getString(rawTitle)
            else -> context.appName
        }

        val rawMessage = appMetaData.get(FENRONOR_FOREGROUND_MESSAGE)
        val message = when (rawMessage) {
            is String -> rawMessage
            is Int -> context.getString(rawMessage)
            else -> EMPTY_STRING
        }

        val iconResourceId = context.applicationInfo.icon
        // A present entry that cannot be read as an int, or any failure while reading it, falls
        // back to the launcher icon.
        val foregroundIconResourceId = if (appMetaData.containsKey(FENRONOR_NOTIFICATION_ICON)) runCatching {
                appMetaData.getInt(FENRONOR_NOTIFICATION_ICON, iconResourceId)
            }.getOrElse { iconResourceId }
        else {
            Log.i("NotificationHelper", "no $FENRONOR_NOTIFICATION_ICON was defined, will use launcher icon.. ")
            iconResourceId
        }

        val appIcon =
            ResourcesCompat.getDrawable(
                context.applicationContext.resources,
                foregroundIconResourceId,
                context.applicationContext.theme
            )

        // Null when no drawable was returned, in which case the large icon is left unset.
        val largeIcon = appIcon?.toBitmap()

        Log.i("NotificationHelper", "setupForegroundNotification: title: $title, message: $message, " +
                "smallIcon: $foregroundIconResourceId, appIcon: $iconResourceId, largeIcon: $largeIcon")

        val activityIntent = context.applicationContext.packageManager.getLaunchIntentForPackage(
            context.applicationContext.packageName
        )
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent slot and replaces
        // its extras on each call.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context.applicationContext,
            0, /* Request code */
            activityIntent,
            getPendingIntentFlags(flag = PendingIntent.FLAG_UPDATE_CURRENT, isMutable = true)
        )

        val notificationBuilder:NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(foregroundIconResourceId)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setLargeIcon(largeIcon)

        return  notificationBuilder.build()
    }

}
