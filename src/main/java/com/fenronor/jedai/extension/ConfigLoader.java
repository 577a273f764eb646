package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.ms_encoding.MsEncoding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads, merges, stores and applies the JSON config. Stored configs are Base64 text of deflated
 * UTF-8 JSON in the app files dir. The asset copy is the fallback. Every method logs and swallows
 * its own failures instead of throwing.
 */
public final class ConfigLoader {

    /**
     * Replaces local's section with remote's, never merging inside it. A section missing from
     * remote makes getJSONObject throw, which is logged, and local keeps its own value.
     */
    public static void copySection(String section, JSONObject remote, JSONObject local) {
        try {
            // either object or array
            JSONArray arr = remote.optJSONArray(section);
            // optJSONArray returns null both for a missing section and for a non-array value, so
            // the object path also handles the missing case by failing.
            if (arr == null) {
                local.put(section, remote.getJSONObject(section));
            } else {
                local.put(section, arr);
            }
            JedAILogger.getLogger(ConfigLoader.class).info("success merging "+section);
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning("failed merging " + section + "\n" + e);
        }
    }

    /**
     * Writes the section's string value as UTF-8 to the files dir, overwriting any earlier file. A
     * missing section writes nothing.
     */
    public static void saveSectionAsFile(Context activity, String section, JSONObject object, String fileName) {
        try {
            String jsonStr = object.getString(section);
            writeFile(activity, fileName, jsonStr.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning("failed merging " + section + "\n" + e);
        }
    }

    /**
     * Starts from the previous config and overlays the remote one. AppList is merged entry by
     * entry. The listed sections are replaced whole when the remote one has them and kept
     * otherwise. If either string is not valid JSON, prevConfig is returned unchanged.
     */
    public static String mergeConfig(Context activity, String prevConfig, String remoteConfig) {
        try {
            JSONObject previous = new JSONObject(prevConfig);
            JSONObject remote = new JSONObject(remoteConfig);

            try {
                // If either side lacks AppList, the app merge is skipped and the previous list
                // stays as is.
                JSONObject remoteAp = remote.getJSONObject("AppList");
                JSONObject previousAp = previous.getJSONObject("AppList");
                for (Iterator<String> it = remoteAp.keys(); it.hasNext(); ) {
                    String s = it.next();

                    try {
                        // Remote entries overwrite previous ones with the same key. Entries only
                        // in the previous list survive. A remote entry that is not an object is
                        // skipped alone.
                        previousAp.put(s, remoteAp.getJSONObject(s));
                    } catch (Exception e) {
                        JedAILogger.getLogger(ConfigLoader.class).warning("failed finding in remote apps: " + s + "\n " + e);
                    }
                }
            } catch (Exception e) {
                JedAILogger.getLogger(ConfigLoader.class).warning("failed merging app list...\n" + e);

            }

            copySection("CarBrands", remote, previous);
            copySection("CarModels", remote, previous);
            copySection("CarBrandsBlackList", remote, previous);
            copySection("WatchNames", remote, previous);
            copySection("RunningWatches", remote, previous);
            copySection("CyclingComputers", remote, previous);
            copySection("BluetoothSpeakers", remote, previous);
            copySection("CarMacAddressOUI", remote, previous);
            copySection("PhoneModels", remote, previous);
            copySection("BluetoothProximity", remote, previous);
            copySection("WifiProximity", remote, previous);
            copySection("AppsLshParameters", remote, previous);
            copySection("TraceRouteParameters", remote, previous);
            copySection("NetworkSensingParameters", remote, previous);
            copySection("DeviceSensorsParameters", remote, previous);
            copySection("DbWritingParameters", remote, previous);
            copySection("BestMomentParameters", remote, previous);
            copySection("KeepAliveParameters", remote, previous);

            // The model files come straight from the remote config, not the merged one. A missing
            // section leaves the existing file untouched.
            saveSectionAsFile(activity, "OnDeviceModelsZipped", remote, "fenronor_js_model.bin");
            saveSectionAsFile(activity, "AppsLshModelsZipped", remote, "fenronor_lsh_model.bin");

            String newConfig = previous.toString();
            JedAILogger.getLogger(ConfigLoader.class).info("updated config: \n" + newConfig);
            return newConfig;
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning("failed merging, falling back to default ...\n" + e);
            JedAILogger.getLogger(ConfigLoader.class).warning("Merge config FAILED!! : \n".concat(prevConfig));
        }
        return prevConfig;
    }

    /**
     * Copies the parsed config into shared preferences. Each section is read on its own, so a
     * missing or malformed section falls back to its defaults without stopping the rest. Only a
     * config string that is not valid JSON skips everything.
     */
    public static void applyConfig(Context activity, String config) {
        try {
            JSONObject json = new JSONObject(config);
            SharedPreferences prefs = DeepMs.getPrefs(activity);

            SharedPreferences.Editor editor = DeepMs.getPrefs(activity).edit();

            JSONArray proximity;
            String curName;
            String curAlias;
            int curMinVer;

            String oldName;
            curName = "";
            curAlias = "";
            curMinVer = 2625;
            try {
                proximity = json.getJSONArray("BluetoothProximity");
                // Only the last array entry's Name is kept. Alias and MinVersion carry over from
                // earlier entries when later ones omit them. An empty or missing array leaves the
                // name "". If an entry lacks Name, the values read before it remain.
                if (proximity.length() > 0) {
                    for (int i = 0; i < proximity.length(); i++) {
                        curName = proximity.getJSONObject(i).getString("Name");
                        curAlias = proximity.getJSONObject(i).optString("Alias",curAlias);
                        curMinVer = proximity.getJSONObject(i).optInt("MinVersion",curMinVer);
                    }
                }
            } catch (Exception e) {
                LogHelper.logError( e.toString());
            }
            oldName = prefs.getString("bt_device_pattern", "");
            // The change callback runs before the new pattern is stored, so prefs still hold the
            // old value during the call.
            if (!curName.contentEquals(oldName)) {
                LogHelper.log(ConfigLoader.class, "Config bt name: " + oldName + ", BtPattern: " + curName);
                DeviceFinder.onPatternChanged(prefs,true);
            }
            editor.putString("bt_device_pattern",curName).apply();
            editor.putString("bt_device_alias", curAlias).apply();
            // Bluetooth and wifi write the same key. The value that sticks is the last wifi
            // MinVersion, or the bluetooth value (default 2625) when wifi gives none.
            editor.putInt("proximity_min_version", curMinVer).apply();

            // the minimal version carries over from the bluetooth section
            curName = "";
            curAlias = "";
            try {
                proximity = json.getJSONArray("WifiProximity");
                if (proximity.length() > 0) {
                    for (int i = 0; i < proximity.length(); i++) {
                        curName = proximity.getJSONObject(i).getString("Name");
                        curAlias = proximity.getJSONObject(i).optString("Alias",curAlias);
                        curMinVer = proximity.getJSONObject(i).optInt("MinVersion",curMinVer);
                    }
                }
            } catch (Exception e) {
                LogHelper.logError( e.toString());
            }
            oldName = prefs.getString("wifi_device_pattern", "");
            if (!curName.contentEquals(oldName)) {
                LogHelper.log(ConfigLoader.class, "Config wifi name: " + oldName + ", WifiPattern: " + curName);
                DeviceFinder.onPatternChanged(prefs,false);
            }
            editor.putString("wifi_device_pattern",curName).apply();
            editor.putString("wifi_device_alias", curAlias).apply();
            editor.putInt("proximity_min_version", curMinVer).apply();

            // Unlike the other sections, no defaults are written here. If NSALT or MASK is
            // missing, both stored LSH values stay as they were.
            try {
                JSONObject lsh = json.getJSONObject("AppsLshParameters");
                int nsalt = lsh.getInt("NSALT");
                int mask = lsh.getInt("MASK");
                editor.putInt("lshMask", mask).apply();
                editor.putInt("lshNSalt", nsalt).apply();
            } catch (Exception e) {
                LogHelper.logError( e.toString());
            }

            int homePic,workPic,nsaltpic,maskpic;
            nsaltpic = 4;
            maskpic = 4095;
            int hopCount = 10;
            String ip = "8.8.8.8";
            int noLsh = 0;
            try {
                JSONObject tr = json.getJSONObject("TraceRouteParameters");
                homePic = tr.optInt("HomeEnable", 0);
                workPic = tr.optInt("WorkEnable", 0);
                hopCount = tr.optInt("HopCount",hopCount);
                ip = tr.optString("HostIp",ip);
                nsaltpic = tr.optInt("NSALT",nsaltpic);
                maskpic = tr.optInt("MASK",maskpic);
                noLsh = tr.optInt("DoNonLshRoute",noLsh);
            } catch (Exception e) {
                LogHelper.logError(  e.toString());
                // Home and work stay disabled (0) unless the section exists and enables them. The
                // other trace-route values keep their defaults: 10 hops, NSALT 4, MASK 4095.
                homePic = 0;
                workPic = 0;
            }

            editor.putInt("TraceRouteHomeEnable", homePic).apply();
            editor.putInt("TraceRouteWorkEnable", workPic).apply();
            editor.putInt("TraceRouteHopCount",hopCount).apply();
            editor.putString("TraceRouteHostIp",ip).apply();
            editor.putInt("TraceRouteLshNSalt",nsaltpic).apply();
            editor.putInt("TraceRouteLshMask",maskpic).apply();
            editor.putInt("TraceRouteNoLsh",noLsh).apply();

            // These branches only ever set entries to "Disabled". Nothing here turns an entry back
            // on when the config enables it again.
            if (workPic==0) {
                MsList.MsEntry.TraceRouteWork.setValue(activity, "Disabled");
                MsList.MsEntry.EdgeNetworkLshWork.setValue(activity, "Disabled");
                MsList.MsEntry.TraceRouteWork2.setValue(activity, "Disabled");
                MsList.MsEntry.EdgeNetworkLshWork2.setValue(activity, "Disabled");
            }
            if (homePic ==0) {
                MsList.MsEntry.TraceRouteHome.setValue(activity, "Disabled");
                MsList.MsEntry.EdgeNetworkLshHome.setValue(activity, "Disabled");
            }
            // DoNonLshRoute 0 disables only the trace-route entries; the edge-network LSH entries
            // are left alone.
            if (noLsh==0) {
                MsList.MsEntry.TraceRouteWork.setValue(activity, "Disabled");
                MsList.MsEntry.TraceRouteWork2.setValue(activity, "Disabled");
                MsList.MsEntry.TraceRouteHome.setValue(activity, "Disabled");
            }


            int sniff;
            try {
                JSONObject netSen = json.getJSONObject("NetworkSensingParameters");
                // Sniffing and sensors default to off (0) both when the key is missing and when
                // the section is missing.
                sniff = netSen.optInt("Enabled", 0);
            } catch (Exception e) {
                LogHelper.logError(  e.toString());
                sniff = 0;
            }
            editor.putInt("NetworkSniffEnabled", sniff).apply();

            int activated;
            try {
                JSONObject netSen = json.getJSONObject("DeviceSensorsParameters");
                activated = netSen.optInt("Enabled", 0);
            } catch (Exception e) {
                LogHelper.logError(  e.toString());
                activated = 0;
            }
            editor.putInt("sensors_activated", activated).apply();

            // DbWritingParameters
            int Alarm,Audio,AppSession,Battery,BlueTooth,Cell,Gofence,Install,MediaStore,Nearby,Network,Screen,Sensors,Stats,Weather,Wifi;
            int BestMoment, Notifications;
            try {
                JSONObject dbWrite = json.getJSONObject("DbWritingParameters");
                // Every write flag defaults to enabled (1). The catch below uses the same value,
                // so a missing section means write everything.
                Alarm = dbWrite.optInt("Alarm", 1);
                Audio = dbWrite.optInt("Audio", 1);
                AppSession= dbWrite.optInt("AppSession", 1);
                Battery = dbWrite.optInt("Battery", 1);
                BlueTooth = dbWrite.optInt("BlueTooth", 1);
                Cell = dbWrite.optInt("Cell", 1);
                Gofence = dbWrite.optInt("Gofence", 1);
                Install = dbWrite.optInt("Install", 1);
                MediaStore = dbWrite.optInt("MediaStore", 1);
                Nearby = dbWrite.optInt("Nearby", 1);
                Network = dbWrite.optInt("Network", 1);
                Screen = dbWrite.optInt("Screen", 1);
                Sensors = dbWrite.optInt("Sensors", 1);
                Stats = dbWrite.optInt("Stats", 1);
                Weather = dbWrite.optInt("Weather", 1);
                Wifi = dbWrite.optInt("Wifi", 1);
                BestMoment = dbWrite.optInt("BestMoment", 1);
                Notifications = dbWrite.optInt("Notifications", 1);
            } catch (Exception e) {
                LogHelper.logError(  e.toString());
                Alarm = Audio = AppSession = Battery = BlueTooth = Cell = Gofence =
                        Install = MediaStore = Nearby = Network = Screen = Sensors =
                                Stats = Weather = Wifi = BestMoment = Notifications = 1;
            }

            StatsDatabase instance = StatsDatabase.instance;

            editor.putInt("enable_write_Alarm",Alarm).apply();
            LogHelper.log(ConfigLoader.class,"Alarm: "+Alarm);

            editor.putInt("enable_write_Audio",Audio).apply();
            LogHelper.log(ConfigLoader.class,"Audio: "+Audio);

            editor.putInt("enable_write_AppSession",AppSession).apply();
            LogHelper.log(ConfigLoader.class,"AppSession: "+AppSession);

            editor.putInt("enable_write_Battery",Battery).apply();
            LogHelper.log(ConfigLoader.class,"Battery: "+Battery);

            editor.putInt("enable_write_BlueTooth",BlueTooth).apply();
            LogHelper.log(ConfigLoader.class,"BlueTooth: "+BlueTooth);

            editor.putInt("enable_write_Cell",Cell).apply();
            LogHelper.log(ConfigLoader.class,"Cell: "+Cell);

            editor.putInt("enable_write_Gofence",Gofence).apply();
            LogHelper.log(ConfigLoader.class,"Gofence: "+Gofence);

            editor.putInt("enable_write_Install",Install).apply();
            LogHelper.log(ConfigLoader.class,"Install: "+Install);

            editor.putInt("enable_write_MediaStore",MediaStore).apply();
            LogHelper.log(ConfigLoader.class,"MediaStore: "+MediaStore);

            editor.putInt("enable_write_Nearby",Nearby).apply();
            LogHelper.log(ConfigLoader.class,"Nearby: "+Nearby);

            editor.putInt("enable_write_Network",Network).apply();
            LogHelper.log(ConfigLoader.class,"Network: "+Network);

            editor.putInt("enable_write_Screen",Screen).apply();
            LogHelper.log(ConfigLoader.class,"Screen: "+Screen);

            editor.putInt("enable_write_Sensors",Sensors).apply();
            LogHelper.log(ConfigLoader.class,"Sensors: "+Sensors);

            editor.putInt("enable_write_Stats",Stats).apply();
            LogHelper.log(ConfigLoader.class,"Stats: "+Stats);

            editor.putInt("enable_write_Weather",Weather).apply();
            LogHelper.log(ConfigLoader.class,"Weather: "+Weather);

            editor.putInt("enable_write_Wifi",Wifi).apply();
            LogHelper.log(ConfigLoader.class,"Wifi: "+Wifi);

            editor.putInt("enable_write_moment",BestMoment).apply();
            LogHelper.log(ConfigLoader.class,"BestMoment: "+BestMoment);

            editor.putInt("enable_write_notifications",Notifications).apply();
            LogHelper.log(ConfigLoader.class,"Notifications: "+Notifications);

            // BestMomentParameters
            int StartHour;
            int EndHour;
            int MinInterval;
            int NumWindows;
            int maxTimeForUsingOnlyBestMomentInMinutes;
            int maxNotificationLifetimeInMinutes;
            try {
                JSONObject dbWrite = json.getJSONObject("BestMomentParameters");
                // Per-key defaults are used when the section exists but the key is missing.
                StartHour = dbWrite.optInt("StartHour", 8);
                EndHour = dbWrite.optInt("EndHour", 21);
                MinInterval = dbWrite.optInt("minIntervalBetweenNotificationsInMinutes", 60);
                NumWindows = dbWrite.optInt("NumWindows", 4);
                // 60*24 = 1440 minutes.
                maxTimeForUsingOnlyBestMomentInMinutes = dbWrite.optInt("maxTimeForUsingOnlyBestMomentInMinutes", 60*24); // 1 DAY
                // 60*24*7 = 10080 minutes.
                maxNotificationLifetimeInMinutes = dbWrite.optInt("maxNotificationLifetimeInMinutes", 60*24*7);           // 1 WEEK
            } catch (Exception e) {
                LogHelper.logError(  e.toString());
                // These whole-section defaults differ from the per-key ones: start hour 9 instead
                // of 8, minimum interval 5 instead of 60.
                StartHour = 9;
                EndHour = 21;
                MinInterval = 5;
                NumWindows = 4;
                maxTimeForUsingOnlyBestMomentInMinutes = 60*24*1; // 1 DAY
                maxNotificationLifetimeInMinutes = 60*24*7;           // 1 WEEK
            }
            StatsDatabase helper = StatsDatabase.instance;
            editor.putInt("best_moment_start_hour",StartHour).apply();
            editor.putInt("best_moment_end_hour",EndHour).apply();
            editor.putInt("best_moment_min_interval",MinInterval).apply();
            editor.putInt("best_moment_num_windows",NumWindows).apply();
            editor.putInt("best_moment_max_time_before_release",maxTimeForUsingOnlyBestMomentInMinutes).apply();
            editor.putInt("best_moment_max_time_before_discard",maxNotificationLifetimeInMinutes).apply();
            LogHelper.log(ConfigLoader.class,"BestMoment parameters: "+StartHour+"/"+EndHour+"/"+MinInterval+"/"+NumWindows+"/"+maxTimeForUsingOnlyBestMomentInMinutes+"/"+maxNotificationLifetimeInMinutes);

            // KeepAliveParameters
            long PeriodInMinutes;
            int DoOnlySamsungKeepAlive;
            int DoOnlySamsungProximity;
            try {
                JSONObject keepalive = json.getJSONObject("KeepAliveParameters");
                // Stored as a long, so readers must use getLong for keep_alive_period. The default
                // is 1440 minutes.
                PeriodInMinutes = keepalive.optLong("PeriodInMinutes", 60*24);
                DoOnlySamsungKeepAlive = keepalive.optInt("DoOnlySamsungKeepAlive", 0);
                DoOnlySamsungProximity= keepalive.optInt("DoOnlySamsungProximity", 0);
            } catch (Exception e) {
                LogHelper.logError(  e.toString());
                PeriodInMinutes = 60*24;
                DoOnlySamsungKeepAlive = 0;
                DoOnlySamsungProximity = 0;
            }
            editor.putLong("keep_alive_period",PeriodInMinutes).apply();
            editor.putInt("keep_alive_samsung_only",DoOnlySamsungKeepAlive).apply();
            editor.putInt("proximity_samsung_only",DoOnlySamsungProximity).apply();
            LogHelper.log(ConfigLoader.class,"KeepAliveParameters parameters: "+PeriodInMinutes+"/"+DoOnlySamsungKeepAlive+"/"+DoOnlySamsungProximity);

            // Every put above was already applied asynchronously. This final synchronous commit
            // makes sure the whole batch is on disk before returning.
            editor.commit();
        } catch (Exception e) {
            LogHelper.logError(  e.toString());
        }
    }

    /**
     * Leading "-" in the decoded asset means exclude these stats; "+" or no sign means include.
     * The sign is stripped before the list is used. If the asset is missing or undecodable, the
     * list is "" with include mode.
     */
    public static HashMap<String, ArrayList<Double>> loadEncodedMs(Context activity) {
        HashMap out = new HashMap<>();

        String exc = "";
        try{
            // readAsset returns null on failure; new String(null, ...) then throws and lands in
            // the empty catch.
            exc = XorBase64Codec.decode(new String(readAsset(activity, "fenronor_enrichment.bin"), StandardCharsets.UTF_8));
        } catch (Exception ignored) {

        }

        boolean exclude = false;
        if (exc.startsWith("-")) {
            exclude = true;
        }

        if (exc.startsWith("-") || exc.startsWith("+")) {
            exc = exc.substring(1);
        }

        try{
            HashMap stats = StatsDatabase.getInstance(activity).loadStats(exc,exclude);

            for (Map.Entry<String, VariantValue> stringVariantValueEntry : ((Set<Map.Entry<String, VariantValue>>) stats.entrySet())) {
                VariantValue val = stringVariantValueEntry.getValue();
                String key = stringVariantValueEntry.getKey();
                if (val.getStringValue() != null) {
                    // Strings are lowercased with the device locale before encoding. String values
                    // take precedence over numbers. Entries with neither value, or whose encoding
                    // is empty, are left out.
                    MsEncoding.EncodingResult result = MsEncoding.encode(key, val.getStringValue().toLowerCase(Locale.getDefault()), false);
                    if (!result.getValues().isEmpty()) {
                        out.put(result.getName(), result.getValues());
                    }
                } else if (val.getNumericalValue() != null) {
                    MsEncoding.EncodingResult result = MsEncoding.encode(key, val.getNumericalValue().doubleValue(), false);
                    if (!result.getValues().isEmpty()) {
                        out.put(result.getName(), result.getValues());
                    }
                }
            }
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning( "getEncodedMs: " + e.toString());
        }
        return out;
    }

    /**
     * Same prefix rules as loadEncodedMs, but it uses its own asset and returns the stats
     * unencoded. On any failure the result is an empty map.
     */
    public static HashMap<String, VariantValue> loadMs(Context activity) {
        HashMap out = new HashMap<>();

        String exc = "";
        try{
            exc = XorBase64Codec.decode(new String(readAsset(activity, "fenronor_enrichment_raw.bin"), StandardCharsets.UTF_8));
        } catch (Exception ignored) {

        }

        boolean exclude = false;
        if (exc.startsWith("-")) {
            exclude = true;
        }

        if (exc.startsWith("-") || exc.startsWith("+")) {
            exc = exc.substring(1);
        }

        try{
            out = StatsDatabase.getInstance(activity).loadStats(exc,exclude);
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning( "getMs: " + e.toString());
        }

        return out;
    }
    public static void loadCarBrands(Context activity) {
        // Loads only once per process: a non-empty map is never reloaded. The clear is therefore a
        // no-op. Duplicate bt keys keep the last name. A failure partway keeps the brands read so
        // far.
        if (CarModelMatcher.defaultPatterns.isEmpty()) {
            CarModelMatcher.defaultPatterns.clear();
            try {
                String config = loadMergedConfig(activity);
                JSONObject json = new JSONObject(config);
                JSONArray brands = json.getJSONArray("CarBrands");
                if (brands.length()>0) {
                    for (int i=0;i<brands.length();i++) {
                        String bt = brands.getJSONObject(i).getString("bt");
                        String name = brands.getJSONObject(i).getString("name");
                        CarModelMatcher.defaultPatterns.put(bt,name);
                    }
                }
            } catch (Exception e) {
                JedAILogger.getLogger(ConfigLoader.class).warning("failed loading car brands...\n" + e);

            }
        }
    }

    /**
     * Returns "" if the asset config cannot be read. It also copies both model assets into the
     * files dir each call, overwriting models saved from a remote config.
     */
    public static String loadConfig(Context activity) {
        String conf = "";
        try {
            byte[] bytes = readAsset(activity, "fenronor_config.bin");
            String js = new String(bytes, StandardCharsets.UTF_8);
            // This decodes with the platform default charset, which is UTF-8 on Android.
            String decompress = new String(decompress(js));
            conf = decompress;
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning("Error loading config: " + e.toString());
        }
        try {
            byte[] lsh = readAsset(activity, "fenronor_lsh_model.bin");
            writeFile(activity,"fenronor_lsh_model.bin",lsh);
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning("Error loading lsh: "+e.toString());
        }
        try {
            byte[] js = readAsset(activity, "fenronor_js_model.bin");
            writeFile(activity,"fenronor_js_model.bin",js);
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).warning("Error loading js: "+e.toString());
        }
        return conf;
    }

    /**
     * Writes config in the format loadRemoteConfig reads back: deflate, then Base64 with line
     * breaks, which Base64.DEFAULT decoding accepts.
     */
    public static void saveRemoteConfig(Context activity, String config){
        byte[] btData = config.getBytes(StandardCharsets.UTF_8);
        byte[] compresseddata = new byte[btData.length];
        Deflater deflater = new Deflater();
        deflater.setInput(btData);
        deflater.finish();
        int compLen = deflater.deflate(compresseddata);
        compresseddata = Arrays.copyOf(compresseddata, compLen);
        deflater.end();
        String conf = Base64.encodeToString(compresseddata, Base64.DEFAULT);
        writeFile(activity, "remote_config.bin", conf.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Same format as saveRemoteConfig, written to the file loadMergedConfig reads.
     */
    public static void saveMergedConfig(Context activity, String config){
        byte[] btData = config.getBytes(StandardCharsets.UTF_8);
        byte[] compresseddata = new byte[btData.length];
        Deflater deflater = new Deflater();
        deflater.setInput(btData);
        deflater.finish();
        int compLen = deflater.deflate(compresseddata);
        compresseddata = Arrays.copyOf(compresseddata, compLen);
        deflater.end();
        String conf = Base64.encodeToString(compresseddata, Base64.DEFAULT);
        writeFile(activity, "merged_config.bin", conf.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns null when the asset cannot be opened or read, so callers must check for null.
     */
    public static byte[] readAsset(Context activity, String fileName){
        byte buffer[] = null;
        try {
            AssetManager manager = activity.getAssets();
            InputStream is = manager.open(fileName);
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();

        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception reading assets: " + fileName + " - " + e);
        }
        return buffer;
    }

    /**
     * Returns null when the file does not exist or cannot be read.
     */
    public static byte[] readFile(Context activity, String fileName){
        File file = new File(activity.getFilesDir().getPath() + "/" + fileName);
        byte buffer[] = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            buffer = new byte[size];
            fis.read(buffer);
            fis.close();

        } catch (FileNotFoundException e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception reading file: " + fileName + " - " + e);
        } catch (IOException e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception reading file: " + fileName + " - " + e);
        }
        return buffer;
    }

    /**
     * Reverses the save format: Base64-decodes the text, then inflates it. Each pass inflates into
     * a chunk four times the compressed size, e.g. 1000 compressed bytes give 4000-byte chunks,
     * and the output stream grows as needed.
     */
    public static byte[] decompress(String compressed)  {
        byte[] barr =  Base64.decode(compressed, Base64.DEFAULT);
        Inflater iflr = new Inflater();
        iflr.setInput(barr, 0, barr.length);
        byte[] tmp = new byte[barr.length*4];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(barr.length*4);
        while (!iflr.finished()) {
            int size = 0;
            try {
                size = iflr.inflate(tmp);
                baos.write(tmp, 0, size);
            } catch (DataFormatException e) {
                JedAILogger.getLogger(ConfigLoader.class).error("Exception decompressing: " + e);
            }
            // A zero-byte pass means the inflater needs more input or a dictionary, or the data
            // was malformed. Without this break the loop would spin forever. Whatever was inflated
            // so far is returned, possibly empty.
            if (size == 0) {
                break;
            }
        }
        try {
            baos.close();
        } catch (IOException e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception closing stream: " + e);
        }

        byte[] result = baos.toByteArray();
        // Releases the inflater's native memory; nothing may use iflr after this.
        iflr.end();
        return result;
    }

    /**
     * Replaces the whole file. Failures are only logged, so callers cannot tell whether the write
     * happened.
     */
    public static void writeFile(Context activity, String fileName, byte[] buffer){
        File file = new File(activity.getFilesDir().getPath() + "/" + fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.close();
        } catch (FileNotFoundException e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception writing file: " + fileName + " - " + e);
        } catch (IOException e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception writing file: " + fileName + " - " + e);
        }
    }

    public static void deleteFile(Context activity, String fileName){
        File file = new File(activity.getFilesDir().getPath() + "/" + fileName);
        try {
            // The boolean result is ignored; a missing file is not an error.
            file.delete();
        } catch (Exception e) {
            JedAILogger.getLogger(ConfigLoader.class).error("Exception writing file: " + fileName + " - " + e);
        }
    }

    /**
     * Falls back to the asset config when the merged file is missing or decompresses to nothing.
     * That fallback also recopies the model assets.
     */
    public static String loadMergedConfig(Context activity) {
        String conf = "";
        byte[] bytes = readFile(activity, "merged_config.bin");
        if (bytes!=null) {
            String js = new String(bytes, StandardCharsets.UTF_8);
            String decompress = new String(decompress(js),StandardCharsets.UTF_8);
            conf = decompress;
        }

        if (conf.length()==0) {
            JedAILogger.getLogger(ConfigLoader.class).error("Fatal error Laoding Config!!!, using assets version");
            conf = loadConfig(activity);
        }
        return conf;
    }

    /**
     * Unlike the merged config, there is no asset fallback; callers get "" when nothing was saved.
     */
    public static String loadRemoteConfig(Context activity) {
        String conf = "";
        byte[] bytes = readFile(activity, "remote_config.bin");
        if (bytes!=null) {
            String js = new String(bytes, StandardCharsets.UTF_8);
            String decompress = new String(decompress(js),StandardCharsets.UTF_8);
            conf = decompress;
        }
        return conf;
    }
}
