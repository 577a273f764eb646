/*
 * Watches the system's default network and runs DeepMs.triggerPulseWorker whenever a network
 * becomes available or is lost. startMonitoring registers the callback on API 24+ unless the
 * JemaDeepMs preference enable_write_Wifi is 0, and stopMonitoring unregisters it. Both share the
 * static manager and callback, so stopMonitoring must run before startMonitoring is called again.
 * Otherwise the earlier callback stays registered with no stored reference.
 */
package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.locks.ReentrantLock;

public final class WifiNetworkMonitor {
    public static ConnectivityManager connectivityManager;
    public static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Clears networkCallback after the attempt even if unregistering threw, so a second call does
     * nothing; connectivityManager is kept.
     */
    public static void stopMonitoring() {
        if (Build.VERSION.SDK_INT >= 24) {
            if (connectivityManager != null && networkCallback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                catch (Exception exception) {
                    String message = "unregister: " + exception.toString();
                    JedAILogger.getLogger(WifiNetworkMonitor.class).warning(message);
                }
                networkCallback = null;
            }
        }
    }

    public static void startMonitoring(Context context) {
        ReentrantLock lock = DeepMs.lifecycleLock;
        SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);
        StatsDatabase statsDatabase = StatsDatabase.instance;
        // The preference defaults to 1, so monitoring stays on unless it was explicitly set to 0.
        if (sharedPreferences.getInt("enable_write_Wifi", 1) == 0) {
            JedAILogger.getLogger(WifiNetworkMonitor.class).info("wifi disabled in config");
            return;
        }

        connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        networkCallback = new ConnectivityManager.NetworkCallback(){

            @Override
            public final void onAvailable(Network network) {
                super.onAvailable(network);
                JedAILogger.getLogger(WifiNetworkMonitor.class).info("OnAvailable");
                DeepMs.triggerPulseWorker();
            }

            @Override
            public final void onLost(Network network) {
                super.onLost(network);
                DeepMs.triggerPulseWorker();
                JedAILogger.getLogger(WifiNetworkMonitor.class).info("OnLost");
            }
        };
        // registerDefaultNetworkCallback exists from API 24, so below that the callback is built
        // but never registered. Registration errors, including a SecurityException, are only
        // logged and leave the callback stored but unregistered.
        if (Build.VERSION.SDK_INT >= 24) {
            if (connectivityManager != null) {
                try {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                }
                catch (SecurityException securityException) {
                    JedAILogger.getLogger(WifiNetworkMonitor.class).warning("Android 11 Security exception bug!");
                }
                catch (Exception ex) {
                    String message = ex.toString();
                    JedAILogger.getLogger(WifiNetworkMonitor.class).warning(message);
                }
            }
        }
    }
}
