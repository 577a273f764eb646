/*
 * Posts a silent, high-importance notification whose full-screen intent opens DummyForContext,
 * gated by screen state and elapsed time. scheduleCheck sets an alarm that sends action
 * "activity_from_background_try" back to this receiver. onReceive passes the intent to a
 * single-thread executor. handleIntent (re)creates the channel, builds the notification and posts
 * it only when shouldShowNotification agrees. It then records timestamps in the "JemaDeepMs"
 * preferences and reports the thread's CPU time to DeepMs.updateCpuStats.
 */
package com.fenronor.jedai.extension;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class ActivityFromBackground extends BroadcastReceiver {
    /**
     * A single worker thread runs the handleIntent calls one at a time, in arrival order, off the
     * thread that delivers onReceive.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns true only when the screen check reports false and a stored "ScreenOffTime" exists
     * that is at least 30 seconds older than DeepMs.currentLocalTimeMillis().
     */
    public static boolean shouldShowNotification(Context context)
    {
        boolean isScreenOn = ConnectionFlags.isScreenOn(context, true);
        boolean showNotification = true;
        if (isScreenOn) {
            showNotification = false;
            JedAILogger.getLogger(ActivityFromBackground.class).info("Screen On");
        } else {
            JedAILogger.getLogger(ActivityFromBackground.class).info("screen off");
        }

        String msg = "Trying to show device finder notification : " + showNotification;
        JedAILogger.getLogger(ActivityFromBackground.class).info(msg);

        long prevScreenOffTime = context.getSharedPreferences("JemaDeepMs", 0).getLong("ScreenOffTime", 0L);

        if (showNotification) {
            long calculatedTimePassed = DeepMs.currentLocalTimeMillis() - prevScreenOffTime;
            // Example: now 100000 and stored 80000 gives 20000, below 30000, so false; stored
            // 60000 gives 40000, so the method returns true.
            if (calculatedTimePassed < 30000L || prevScreenOffTime == 0) {
                msg = "Not showing notification due to min time passed: "+calculatedTimePassed+"/"+prevScreenOffTime;
                JedAILogger.getLogger(ActivityFromBackground.class).info(msg);
                return false;
            }
        }
        return showNotification;
    }

    /**
     * The trigger time is the current wall-clock time, so the alarm fires as soon as possible.
     * Reusing request code 444 with the same intent replaces any alarm still pending from an
     * earlier call.
     */
    public static void scheduleCheck(Context appContext) {
        AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(appContext, ActivityFromBackground.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction("activity_from_background_try");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(appContext, 444, intent, PendingIntent.FLAG_MUTABLE);
        // On API 23 and up, setAndAllowWhileIdle lets the alarm fire even while the device is idle
        // in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);
        }
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        JedAILogger.getLogger(ActivityFromBackground.class).info("onReceive");
        executor.execute(() -> handleIntent(intent, context ));
    }

    public static void handleIntent(final Intent intent,final Context context)
    {
        long start = SystemClock.currentThreadTimeMillis();
        // A null intent becomes an empty action, which matches nothing and skips straight to the
        // CPU accounting.
        String action = (intent != null) ? intent.getAction() : "";

        if (action.contentEquals("activity_from_background_try")) {
            // Create the NotificationChannel, but only on API 26+
            String channelId = "ProximityChannel";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Assign channel importance for notification appearance and sound
                int importance = NotificationManager.IMPORTANCE_HIGH;
                String channelName = "Companion Device";
                String description = "Companion Device Proximity";
                NotificationChannel existingChannel=notificationManager.getNotificationChannel(channelId);
                if(existingChannel!=null)
                {

                    int actualImportance = existingChannel.getImportance();
                    if(actualImportance < NotificationManager.IMPORTANCE_HIGH)
                    {
                        String str = "Channel importance is low - Deleting channel / importance: "+channelId +" / "+actualImportance;
                        JedAILogger.getLogger(ActivityFromBackground.class).info(str);
                        notificationManager.deleteNotificationChannel(channelId);
                    }
                }
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.setDescription(description);
                // A null sound makes the channel silent while keeping its high importance.
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
                JedAILogger.getLogger(ActivityFromBackground.class).info("Creating Channel :"+channelId);
            }
            Intent it = new Intent(context, DummyForContext.class);
            it.putExtra("FROM_NOTIFICATION", 1);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras on each run.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);

            // The notification is built before the gate check. It removes itself after 3000 ms or
            // when tapped, and the full-screen intent launches DummyForContext.
            Notification mf = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_rect_empty)
                    .setContentTitle("Companion device")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setTimeoutAfter(3000)
                    .setFullScreenIntent(pIntent, true)
                    .build();

            boolean fshowNotification = shouldShowNotification(context);
            if(fshowNotification)
            {
                // A fixed id means each post replaces the previous notification rather than
                // stacking.
                int mNotificationId = 1678234;
                notificationManager.notify(mNotificationId, mf);
                String str = "showing notification";
                JedAILogger.getLogger(ActivityFromBackground.class).info(str);

                // Both timestamps use wall-clock time, unlike the DeepMs clock that the gate
                // reads.
                context.getSharedPreferences("JemaDeepMs", 0).edit()
                        .putLong("proximity_last_run_time", System.currentTimeMillis()).apply();
                DeviceFinder.notificationRequested = false;
                context.getSharedPreferences("JemaDeepMs", 0).edit()
                        .putLong("proximity_notif_time", System.currentTimeMillis()).apply();
            }

        }
        // This is thread CPU time, not elapsed time, so waiting in system calls is mostly not
        // counted.
        long cpuTime = SystemClock.currentThreadTimeMillis() - start;
        DeepMs.updateCpuStats(context, cpuTime);
    }
}
