/*
 * Builds the notification for a foreground service. setupForegroundNotification first registers a
 * minimum-importance channel on API 26 and later, then makes a PendingIntent that reopens
 * MainActivity and returns a notification bound to that channel. The builder and the channel both
 * use FG_CHANNEL_ID, so the two must stay equal or the notification has no valid channel on API 26
 * and later.
 */
package bralatra.activegps.ui

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import bralatra.activegps.R

private const val FG_CHANNEL_ID = "Foreground Channel"
private const val REQUEST_CODE = 123456

object NotificationHelper {

    /**
     * Worked out once when the object is first used. From API 31 (S) a PendingIntent must state
     * its mutability, so FLAG_MUTABLE is added there. FLAG_UPDATE_CURRENT makes a repeated call
     * refresh the existing PendingIntent's extras instead of keeping the old ones.
     */
    private val flags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else
            PendingIntent.FLAG_UPDATE_CURRENT


    /**
     * The channel is created before the builder runs, because on API 26 and later a notification
     * needs an existing channel to be shown. Repeating the call only updates the channel that
     * already exists.
     */
    @SuppressLint("NotificationPermission")
    fun setupForegroundNotification(context: Context): Notification {

        // create notification channel
        createNotificationChannelsIfNeeded(context, FG_CHANNEL_ID)
        val notificationIntent =
            Intent (context, MainActivity::class.java)
        // ACTION_MAIN with CATEGORY_LAUNCHER gives the intent the same shape as the launcher
        // icon's intent, so a tap opens the app the way the icon does.
        notificationIntent.action = Intent.ACTION_MAIN
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // REQUEST_CODE is fixed, so every call resolves to the same PendingIntent slot, which the
        // flags then update.
        val pendingIntent =
            PendingIntent.getActivity(context, REQUEST_CODE, notificationIntent, flags)
        // PRIORITY_MIN is used below API 26, where no channels exist; there it plays the part of
        // the channel's IMPORTANCE_MIN.
        val builder =
            NotificationCompat.Builder(context, FG_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.notification_title_base))
                .setContentText(context.getString(R.string.notification_content_base))
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.active_gps)
                .setPriority(NotificationCompat.PRIORITY_MIN).setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.active_gps))

        return builder.build()
    }

    private fun createNotificationChannelsIfNeeded(context: Context, channelName: String) {
        // Channels exist only from API 26 (O). Older versions skip this and rely on the builder's
        // priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, channelName)
        }
    }

    // create notification channel
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(context: Context, channelName: String) {
        // The channel id is always FG_CHANNEL_ID; channelName only sets the visible name.
        val notificationChannel = NotificationChannel(
            FG_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN
        )
        notificationChannel.description = FG_CHANNEL_ID
        notificationChannel.enableLights(false)
        notificationChannel.enableVibration(false)
        notificationChannel.setVibrationPattern(longArrayOf(0))
        notificationChannel.lightColor = Color.RED
        // A null sound leaves this channel silent.
        notificationChannel.setSound(null, null)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.importance = NotificationManager.IMPORTANCE_MIN

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
