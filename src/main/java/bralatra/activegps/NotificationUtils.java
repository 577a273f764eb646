/*
 * Creates, on API 26+, the silent notification channel with minimum importance that GPSService's
 * foreground notification uses, leaving an already existing channel with the same id untouched.
 */
package bralatra.activegps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

public class NotificationUtils extends ContextWrapper {

    private NotificationManager manager;

    public NotificationUtils(Context base) {
        super(base);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    public void createChannel(){

        // Returning early keeps a channel the user may already have adjusted, since an existing
        // channel is never re-created.
        NotificationChannel notificationChannel = getManager().getNotificationChannel("bralatra.activegps.ActiveGPS");
        if(notificationChannel != null)
            return;
        notificationChannel = new NotificationChannel("bralatra.activegps.ActiveGPS", "ActiveGPS", NotificationManager.IMPORTANCE_MIN);

        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setVibrationPattern(new long[]{0});
        notificationChannel.setLightColor(Color.RED);
        // Null sound with null attributes keeps the channel silent, together with the disabled
        // lights and vibration above.
        notificationChannel.setSound(null, null);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(notificationChannel);
    }

    /**
     * Looks up the system service on the first call and returns the cached manager after that.
     */
    public NotificationManager getManager(){
        if(manager == null)
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        return manager;
    }

}
