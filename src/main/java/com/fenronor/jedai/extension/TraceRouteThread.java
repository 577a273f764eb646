package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Base64;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Traceroute built from single pings with a rising TTL. It collects hop addresses, hashes them
 * into an LSH signature, stores it in the work, home or fallback slot, and then clears
 * TraceRouteLsh.running.
 */
public final class TraceRouteThread extends Thread {

    public final ConnectivityManager connectivityManager;
    public final Context context;
    public final int maxHops;
    public final String targetHost;

    public TraceRouteThread(ConnectivityManager connectivityManager,
             Context context, int maxHops, String targetHost) {
        this.connectivityManager = connectivityManager;
        this.context = context;
        this.maxHops = maxHops;
        this.targetHost = targetHost;
    }

    @Override
    public final void run() {

        // Thread CPU time, not wall time, so the one-second sleeps between retries add almost
        // nothing to the figure passed to DeepMs.updateCpuStats.
        final long startCpu = SystemClock.currentThreadTimeMillis();

        ArrayList<String> hosts = new ArrayList<>();
        NetworkInfo activeNetInfo = getNetworkInfoSafe();

        int succ = 0, failed = 0, totalFailed = 0, ttl = 1;
        // Read once before the trace. A null info (no manager, no permission or no active network)
        // counts as not wifi, which suppresses both the per-hop JSON and every stored result.
        boolean wifi = activeNetInfo != null && activeNetInfo.getType() ==
                ConnectivityManager.TYPE_WIFI;
        // ttl advances only after a hop answer, a non-matching output, or three lost probes at the
        // same TTL. A reply from the destination ends the loop early.
        while (ttl <= maxHops) {
            try {
                String line;
                // -c 1 sends one probe, -W 1 waits one second, and -t sets the TTL that decides
                // which hop answers. Locale.US keeps the digits ASCII.
                final String cmd = String.format(Locale.US, "/system/bin/ping -c 1 -W %d -t %d %s",
                        1, ttl, targetHost);
                final long preTime = SystemClock.elapsedRealtime();
                Process pingProcess = Runtime.getRuntime().exec(cmd);
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(pingProcess.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                // Reading to end of stream waits for ping to exit. Lines are joined without
                // separators, so the patterns below match across former line breaks.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                long postTime = SystemClock.elapsedRealtime();
                pingProcess.destroy();

                String output = stringBuilder.toString();
                String logOutput = output + "\nTime:" + (postTime - preTime)
                        + "\nWifi:" + wifi;

                JedAILogger.getLogger(TraceRouteLsh.class).info(logOutput);
                // An intermediate router dropped the probe when its TTL ran out. Its address is
                // recorded and the loss streak resets.
                Matcher pingMatcher = Pattern.compile(
                        "(?i).+from (\\d+\\.\\d+\\.\\d+\\.\\d+).+icmp_seq=(\\d+).+Time to live exceeded")
                        .matcher(output);
                if (pingMatcher.find()) {
                    JedAILogger.getLogger(TraceRouteLsh.class).info(
                            StringUtil.concat("group 1: ", pingMatcher.group(1)));
                    hosts.add(pingMatcher.group(1));
                    failed = 0;
                    // continue to next time to live
                } else {
                    Matcher pingMatcher2 = Pattern.compile(
                            "(\\d+) +bytes +from +(\\d+\\.\\d+\\.\\d+\\.\\d+).+icmp_seq=(\\d+).+ttl=(\\d+).+time=(\\d+)")
                            .matcher(output);
                    if (pingMatcher2.find()) {
                        JedAILogger.getLogger(TraceRouteLsh.class).info(
                                StringUtil.concat("group 2: ", pingMatcher2.group(2)));
                        hosts.add(pingMatcher2.group(2));
                        break;
                        // stop after we reach the 'ping' destination
                    }

                    // Output that matches neither pattern and shows no 100% loss leaves failed
                    // unchanged. At zero that still advances ttl and counts a success.
                    Matcher m3 = Pattern.compile("100\\%").matcher(
                            output);
                    if (m3.find()) {
                        JedAILogger.getLogger(TraceRouteLsh.class).info(
                                StringUtil.concat("ping failed ", String.valueOf(failed)));
                        failed++;
                    }
                }

                // failed counts consecutive lost probes at the current TTL. Losses at ttl 5 give
                // failed 1 and 2, each followed by a sleep and a retry of ttl 5. The third loss
                // records a placeholder and moves on to ttl 6.
                if (0 == failed) {
                    ttl++;
                    succ++;
                } else if (failed >= 3) {
                    // The placeholder keeps hop numbering aligned in the route array and is left
                    // out of the address set.
                    hosts.add("**.**.**.**");
                    ttl++;
                    totalFailed++;
                    failed = 0;
                } else {
                    SystemClock.sleep(1000);
                }
            } catch (Exception e) {
                // The ping could not be run or read, so the trace ends with the hops found so far.
                JedAILogger.getLogger(TraceRouteLsh.class).warning(e.toString());
                break;
            }
        }

        wifi = wifi && activeNetInfo != null && activeNetInfo.getType() ==
                ConnectivityManager.TYPE_WIFI;
        JedAILogger.getLogger(TraceRouteLsh.class).info(StringUtil.concat("Trace Route: wifi=", String.valueOf(wifi)));


        JSONObject routeObj = new JSONObject();
        JSONArray routeArr = new JSONArray();
        try {

            routeObj.put("Time", System.currentTimeMillis());
            Location location = JedAIApiWrapperThreadSafe.getInstance().getLastKnownLocation();
            if (location != null) {
                routeObj.put("Latitude", location.getLatitude());
                routeObj.put("Longitude", location.getLongitude());
                routeObj.put("LocationTime", location.getTime());
            } else {
                // Zeros keep the keys present when no last known location exists.
                routeObj.put("Latitude", 0);
                routeObj.put("Longitude", 0);
                routeObj.put("LocationTime", 0);
            }
            // The array is attached now and filled later through the same reference. It receives
            // hops only on wifi.
            routeObj.put("route", routeArr);

        } catch (JSONException e) {
            JedAILogger.getLogger(TraceRouteLsh.class).warning(e.toString());
        }

        final Set<String> addresses = new HashSet<>();
        for (String host : hosts) {
            String[] parts = host.split("\\.");
            if (parts.length == 4 && !host.equals(targetHost) && !host.equals("**.**.**.**")) {
                // Full address plus partially masked variants
                addresses.add(String.format(Locale.US, "%s.%s.%s.%s",
                        parts[0], parts[1], parts[2], parts[3]));
                addresses.add(String.format(Locale.US, "%s.%s.%s.",
                        parts[0], parts[1], parts[2]));
                addresses.add(String.format(Locale.US, "%s.%s..",
                        parts[0], parts[1]));
                addresses.add(String.format(Locale.US, "..%s.%s",
                        parts[2], parts[3]));
            }
        }

        int idx = 0;
        for (final String host : hosts) {
            final String msg = "Trace route : " + (idx + 1) + ": " + host;
            JedAILogger.getLogger(TraceRouteLsh.class).info(msg);
            if (wifi) {
                try {
                    JSONObject hopObj = new JSONObject();
                    hopObj.put("index", idx+1);
                    hopObj.put("ip", host);
                    routeArr.put(idx, hopObj);
                } catch (JSONException e) {
                    JedAILogger.getLogger(TraceRouteLsh.class).warning(e.toString());
                }
            }
            idx++;
        }
        // build lsh string
        final int nLshFunc = context.getSharedPreferences("JemaDeepMs", 0).getInt("TraceRouteLshNSalt", 4);
        // A mask of 4095 keeps 12 hash bits per function. With the default of 4 functions the bit
        // array has 4 × 4096 slots.
        final int hashFuncBits = context.getSharedPreferences("JemaDeepMs", 0).getInt("TraceRouteLshMask", 4095);
        // The raw route JSON is stored only when TraceRouteNoLsh is 1. The home and work slots are
        // used only when their enable flags are 1, and both default to 0.
        final int noLsh = context.getSharedPreferences("JemaDeepMs", 0).getInt("TraceRouteNoLsh", 0);
        final int isHomeEnabled = context.getSharedPreferences("JemaDeepMs", 0).getInt("TraceRouteHomeEnable", 0);
        final int isWorkEnabled = context.getSharedPreferences("JemaDeepMs", 0).getInt("TraceRouteWorkEnable", 0);
        // Null lists, because only the encoded signature is needed here.
        String lshString = TraceRouteLsh.buildLshSignature(addresses, nLshFunc, hashFuncBits, null, null);
        JedAILogger.getLogger(TraceRouteLsh.class).info(
                "total failed: " + totalFailed);
        String app = routeObj.toString();
        JedAILogger.getLogger(TraceRouteLsh.class).info(
                StringUtil.concat("Json: \n", app));
        String encodedApp = Base64.encodeToString(app.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // Results are stored only on wifi with at least one successful TTL step. The branches are
        // exclusive: work wins over home, and everything else goes to the Work2 slot.
        if (wifi && succ > 0 ) {
            if (context.getSharedPreferences("JemaDeepMs", 0).getBoolean("work_wifi_connected",false) && isWorkEnabled == 1) {
                if (noLsh==1) {
                    MsList.MsEntry.TraceRouteWork.setValue(context, encodedApp);
                    MsList.MsEntry.TraceRouteWork2.setValue(context, encodedApp);
                }
                // A signature replaces the stored one only if this run lost no more hops than the
                // best run so far, and that count becomes the new bound. With a stored 2, a run
                // with 3 losses is skipped, and a run with 1 is stored and lowers the bound to 1.
                if (context.getSharedPreferences("JemaDeepMs", 0).getInt("MinWorkFailures", maxHops)>=totalFailed){
                    MsList.MsEntry.EdgeNetworkLshWork.setValue(context, lshString);
                    MsList.MsEntry.EdgeNetworkLshWork2.setValue(context, lshString);
                    // The work branch also writes the Work2 slot, so both bounds are lowered
                    // together.
                    context.getSharedPreferences("JemaDeepMs", 0).edit().putInt("MinWorkFailures", totalFailed).apply();
                    context.getSharedPreferences("JemaDeepMs", 0).edit().putInt("MinWork2Failures", totalFailed).apply();
                } else {
                    JedAILogger.getLogger(TraceRouteLsh.class).info(
                            "too many work failures, skipping "+totalFailed+"/"+context.getSharedPreferences("JemaDeepMs", 0).getInt("MinWorkFailures", maxHops));
                }
            } else if (context.getSharedPreferences("JemaDeepMs", 0).getBoolean("home_wifi_connected", false) && isHomeEnabled == 1) {
                if (noLsh==1) {
                    MsList.MsEntry.TraceRouteHome.setValue(context, encodedApp);
                }
                if (context.getSharedPreferences("JemaDeepMs", 0).getInt("MinHomeFailures", maxHops)>=totalFailed) {
                    MsList.MsEntry.EdgeNetworkLshHome.setValue(context, lshString);
                    context.getSharedPreferences("JemaDeepMs", 0).edit().putInt("MinHomeFailures", totalFailed).apply();
                } else {
                    JedAILogger.getLogger(TraceRouteLsh.class).info(
                            "too many home failures, skipping "+totalFailed+"/"+context.getSharedPreferences("JemaDeepMs", 0).getInt("MinHomeFailures", maxHops));
                }
            } else {
                if (noLsh==1) {
                    MsList.MsEntry.TraceRouteWork2.setValue(context, encodedApp);
                }
                if (context.getSharedPreferences("JemaDeepMs", 0).getInt("MinWork2Failures", maxHops)>=totalFailed) {
                    MsList.MsEntry.EdgeNetworkLshWork2.setValue(context, lshString);
                    context.getSharedPreferences("JemaDeepMs", 0).edit().putInt("MinWork2Failures", totalFailed).apply();
                } else {
                    JedAILogger.getLogger(TraceRouteLsh.class).info(
                            "too many work2 failures, skipping "+totalFailed+"/"+context.getSharedPreferences("JemaDeepMs", 0).getInt("MinWork2Failures", maxHops));
                }
            }
        }
        TraceRouteLsh.running = false;
        final long stopCpu = SystemClock.currentThreadTimeMillis();
        if (context != null) {
            DeepMs.updateCpuStats(context, stopCpu - startCpu);
        }
    }

    /**
     * Returns null instead of throwing when the manager is absent, ACCESS_NETWORK_STATE is not
     * granted, or the check itself throws.
     */
    private NetworkInfo getNetworkInfoSafe() {
        if (connectivityManager != null) {
            try {
                if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
                        != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
            } catch (Throwable error) {
                return null;
            }
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }

}
