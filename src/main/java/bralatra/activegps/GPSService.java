/*
 * Runs as a foreground service that keeps a GPS location request registered while it is alive,
 * although the LocationListener callbacks below are all empty, so no fix is used. onCreate reads
 * the shared "active_gps" preferences written by MainActivity, optionally takes a partial wake
 * lock, applies the stored language, posts the ongoing notification and then registers for GPS
 * updates with an interval and distance picked from "work_mode". onDestroy releases the wake lock
 * if held and unregisters the listener. Preferences are read only in onCreate, so changed settings
 * apply the next time the service is created.
 */
package bralatra.activegps;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.util.DisplayMetrics;

import java.util.Locale;

public class GPSService extends Service implements LocationListener {
    private PendingIntent pendingIntent;
    private Intent openActivityIntent;
    protected PowerManager.WakeLock mWakeLock;
    private Notification notification,notification2;
    private NotificationCompat.Builder builder;
    private NotificationCompat.Builder builderCompat;
    private NotificationUtils notificationUtils;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        // On API 26+ constructing NotificationUtils creates the channel that builderCompat below
        // posts to, and that channel must exist before startForeground shows the notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationUtils = new NotificationUtils(getApplicationContext());
        // Same file name and mode as MainActivity.initPrefs, so values saved on the settings
        // screen are read here.
        preferences = getSharedPreferences("active_gps", MODE_MULTI_PROCESS);

        // The lock is taken only when the user enabled it; a missing key counts as off here.
        if (preferences.getBoolean("wake_lock", false)) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ActiveGPS");
            mWakeLock.acquire();
        }

        // Runs before the getString calls below so the notification text resolves in the stored
        // locale.
        lang_set();
        openActivityIntent = new Intent(this, MainActivity.class);
        openActivityIntent.setAction(Intent.ACTION_MAIN);
        openActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
        // activity intent, so tapping the notification opens MainActivity.
        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, openActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builderCompat = new NotificationCompat.Builder(getApplicationContext(), "bralatra.activegps.ActiveGPS")
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.service_running_run))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.active_gps)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.active_gps));
        notification = builderCompat.build();
        // The fixed id ties this notification to the service; posting again with the same id
        // replaces it rather than adding another.
        startForeground(824450925, notification);

        LocationManager locationManager = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);

        // work_mode is the settings spinner position: 0 gives 1000 ms / 10 m, 1 (also the default)
        // keeps 5000 ms / 50 m, 2 gives 60000 ms / 1000 m, and any other value keeps the 5 s / 50
        // m defaults.
        int workMode = preferences.getInt("work_mode",1);
        int timeLocMs = 5000;
        int distLocM = 50;

        if (workMode == 0) {
            distLocM = 10;
            timeLocMs = 1000;
        } else if (workMode == 2) {
            timeLocMs = 60000;
            distLocM = 1000;
        }


        // Without location permission the request throws SecurityException, which is swallowed,
        // leaving the service running with only its notification.
        try {
            if (locationManager != null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, timeLocMs, distLocM, this);
            }
        } catch (SecurityException e){

        }
    }

    @Override
    public void onDestroy() {
        preferences.getBoolean("wake_lock", false);
        // When onCreate took no lock, an unheld lock is created so the isHeld check below works
        // without a null test; it is never acquired, so nothing is released.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ActiveGPS");
        }
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Unregisters this listener so the GPS request ends together with the service.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }

        stopService(new Intent(this, GPSService.class));
        super.onDestroy();
    }

    /**
     * Stored values have the form "<label> - <code>", e.g. "Name - de" sets Locale "de"; the
     * sentinel "system - auto" leaves the device configuration unchanged.
     */
    public void lang_set() {
        String language_set = preferences.getString("language_set","system - auto");

        if (!language_set.equals("system - auto")) {
            String[] separated = language_set.split(" - ");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = new Locale(separated[1]);
            res.updateConfiguration(conf, dm);
        }
    }

    /**
     * Received locations are not stored or forwarded anywhere.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Returning null means clients can only start and stop the service, never bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
