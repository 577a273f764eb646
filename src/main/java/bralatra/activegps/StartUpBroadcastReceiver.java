package bralatra.activegps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts the GPS service when a broadcast is received, if the "boot_on" setting
 * is enabled and the required permissions are granted.
 */

public class StartUpBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

            SharedPreferences preferences = context.getSharedPreferences("active_gps", Context.MODE_MULTI_PROCESS);
            if(preferences.getBoolean("boot_on", false) && ((App) context.getApplicationContext()).hasPermissions(context, App.PERMISSIONS))
                ((App) context.getApplicationContext()).startGPSService();
    }
}
