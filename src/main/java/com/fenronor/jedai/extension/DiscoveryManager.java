package com.fenronor.jedai.extension;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Local network discovery, run by DeepMs on the home or work Wi-Fi (at most every 12 hours) while
 * the NetworkSensingParameters config enables it (NetworkSniffEnabled): an SSDP search
 * (UpnpDiscoveryThread) and LLMNR name queries (MdnsReverseDns, MdnsListenerThread) run together
 * for the discovery window; the devices found are then written to network_data under one
 * timestamp, with the place ("Home" or "Work") of the Wi-Fi. stopDeepMs ends a running discovery
 * through semaphore.
 */
public final class DiscoveryManager {
    /** Receive timeout of the discovery sockets, in ms. */
    public static int socketTimeout = 1000;
    public static int socketTimeoutMillis = 1000;
    /** How long the listener threads run, in ms. */
    public static long listenDurationMillis = 20000;
    public static long discoveryWindow = 20000;

    public static Context appContext;
    public static Context discoveryContext;
    /** Released to end the wait of a running discovery early. */
    public static volatile Semaphore semaphore;

    public static void startDiscovery(Context context) {
        SharedPreferences prefs = DeepMs.getPrefs(context);
        if (prefs.getInt("NetworkSniffEnabled", 0) == 0
                || !prefs.getBoolean("SignalAccessLan", true)) {
            JedAILogger.getLogger(DiscoveryManager.class).info("network discovery disabled");
            return;
        }
        synchronized (DiscoveryManager.class) {
            if (DiscoveryState.active) {
                return;
            }
            DiscoveryState.active = true;
        }
        appContext = context.getApplicationContext();
        discoveryContext = appContext;
        String place = prefs.getBoolean("home_wifi_connected", false) ? "Home"
                : (prefs.getBoolean("work_wifi_connected", false) ? "Work" : "");
        new Thread(() -> runDiscovery(appContext, place)).start();
    }

    private static void runDiscovery(Context context, String place) {
        long cpuStart = android.os.SystemClock.currentThreadTimeMillis();
        Semaphore sem = new Semaphore(0);
        semaphore = sem;
        ConcurrentHashMap<String, HostRecord> records = new ConcurrentHashMap<>();
        UpnpConstants.devicesByAddress.clear();
        try {
            MdnsReverseDns.hostRecords = records;
            MdnsReverseDns.enabled = true;
            MdnsReverseDns.createSocket();
            Thread upnp = new UpnpDiscoveryThread();
            upnp.start();
            if (MdnsReverseDns.socket != null) {
                MdnsReverseDns.running = true;
                new MdnsListenerThread().start();
            }
            // Waits for the window, or less when stopDeepMs releases the semaphore.
            sem.tryAcquire(Math.max(discoveryWindow, listenDurationMillis), TimeUnit.MILLISECONDS);
            MdnsReverseDns.enabled = false;
            upnp.join(socketTimeout * 2L);
        } catch (InterruptedException e) {
            JedAILogger.getLogger(DiscoveryManager.class).warning(e.toString());
        } finally {
            MdnsReverseDns.running = false;
            semaphore = null;
        }

        if (DiscoveryState.active) {
            Map<String, HostRecord> all = new HashMap<>(records);
            all.putAll(UpnpConstants.devicesByAddress);
            JedAILogger.getLogger(DiscoveryManager.class).info("devices found: " + all.size());
            if (StatsDatabase.networkWriteEnabled != 0) {
                StatsDatabase db = StatsDatabase.getInstance(context);
                long now = DeepMs.currentLocalTimeMillis();
                for (HostRecord record : all.values()) {
                    ContentValues cv = new ContentValues();
                    cv.put("timestamp", now);
                    cv.put("name", record.name != null ? record.name : "");
                    cv.put("type", record.flags);
                    cv.put("address", record.address);
                    cv.put("place", place);
                    db.insertRowAsync(StatsDatabase.TABLE_NETWORK, cv);
                }
            }
        }
        DiscoveryState.active = false;
        DeepMs.updateCpuStats(context, android.os.SystemClock.currentThreadTimeMillis() - cpuStart);
    }
}
