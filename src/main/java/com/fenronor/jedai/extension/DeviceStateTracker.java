/*
 * Polls the device on each call of updateDeviceState and turns differences from the last recorded
 * state into internal application events and rows in the stats database. Most of the state lives
 * in the "JemaDeepMs" SharedPreferences. Each section reads the value it stored on the previous
 * call, compares it with the current reading, posts an event through JedAIApiWrapperThreadSafe
 * when they differ, and writes the new value back. The sections run in a fixed order: screen and
 * best moment, charger and battery level, cellular ISP, Wi-Fi, Bluetooth, audio outputs, and
 * finally a Wi-Fi quality sample. updateBluetoothState finds the connected Bluetooth device from
 * bonded devices or, failing that, from audio routes, car OUI prefixes and brand patterns, and
 * opens or closes a session that onBluetoothDisconnected writes to bt_data.
 */
package com.fenronor.jedai.extension;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.extension.isp.IspUpdater;
import com.fenronor.jedai.extension.isp.model.IspPrefix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracks device state
 */
public final class DeviceStateTracker {

    /**
     * SharedPreferences key for the comma-separated list of Bluetooth audio product names seen so
     * far. The list is stored through XorBase64Codec.encode and read back through decode, so
     * anything else that reads this key must decode it too.
     */
    public static final String pairedDevicesKey = "PairedDevicesList";

    /**
     * Returns the first bonded device whose name equals deviceName exactly, or null. The order in
     * which devices are checked is the iteration order of the set returned by getBondedDevices.
     * updateBluetoothState passes in the audio device's product name, so a match depends on the
     * product name and the bonded name being identical strings.
     */
    public static BluetoothDevice findBondedDevice(Context context, String deviceName) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(android.content.Context.BLUETOOTH_SERVICE);
        // Returns null before any lookup if the adapter or Bluetooth service is missing, or if the
        // name is null or empty. An empty name would otherwise match any bonded device whose name
        // is empty.
        if (bluetoothAdapter == null || bluetoothManager == null || deviceName == null || deviceName.length() <= 0) {
            JedAILogger.getLogger(DeviceStateTracker.class).info("No Bluetooth adapter exist");
            return null;
        }

        // getBondedDevices can yield null, for example while the adapter is off. In that case no
        // device is found.
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices == null) {
            return null;
        }

        // Bonded devices without a name are skipped, so contentEquals is never given a null
        // argument.
        for (BluetoothDevice bondedDevice : bondedDevices) {
            String bondedDeviceName = bondedDevice.getName();
            if (bondedDeviceName != null) {
                if (deviceName.contentEquals(bondedDeviceName)) {
                    JedAILogger.getLogger(DeviceStateTracker.class).info("found connected device: " + bondedDeviceName);
                    return bondedDevice;
                }
            }
        }

        return null;
    }

    /**
     * Runs all the state checks in order, and each one depends on the previous call having saved
     * its last value to "JemaDeepMs". The screen block must finish before the charger block,
     * because the screen block alone decides LastScreenState. A missing or cleared preference file
     * makes the first call behave like a fresh transition: the screen, charger, Wi-Fi and audio
     * events fire as though the device had just changed state.
     */
    public static void updateDeviceState(Context context) {
        JedAILogger logger = JedAILogger.getLogger(DeviceStateTracker.class);


        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean screenOn = ConnectionFlags.isScreenOn(context, false);

        boolean present = screenOn;
        if (myKM != null) {
            // present needs the screen flag and an unlocked keyguard, so a screen that is off is
            // never present. Without a KeyguardManager it falls back to the screen flag.
            present = screenOn && myKM.isKeyguardLocked() == false;
        }

        logger.info("SCREEN on: " + screenOn + ", interactive:" + present);

        {
            // Every block in this class opens the same preference file, "JemaDeepMs" in mode 0.
            // Keys written in one block are read in others and by onBluetoothDisconnected.
            SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);
            String screenState = sharedPreferences.getString("LastScreenState", "");
            // If no pulse time has been stored, the default is the current time, so offset comes
            // out about zero and the stale-state check below is skipped.
            long lastPulseTime = sharedPreferences.getLong(DeepMs.lastPulseTimeKey, System.currentTimeMillis());
            long offset = System.currentTimeMillis() - lastPulseTime;
            // 15 * 60 * 1000 = 900,000 ms. If the last pulse is older than this, a screen state
            // saved as on or present is treated as out of date.
            long millis15 = 15 * 60 * 1000;


            // Example: the last pulse was 20 minutes ago (1,200,000 ms > 900,000) and the saved
            // state is USER_PRESENT. The open screen-on period is then closed as though the screen
            // went off shortly after that pulse.
            if (offset > millis15) {
                if (screenState.equals(Intent.ACTION_SCREEN_ON) || screenState.equals(Intent.ACTION_USER_PRESENT)) {
                    logger.info("SCREEN off delay event");

                    // check if there is a stored ScreenOn, if so write it to db
                    StatsDatabase.getInstance(context);
                    // ScreenOnTime holds the start of an open screen-on period, and -1 means none
                    // is open. Every place that writes the period to the database resets it to -1
                    // afterwards, so a period is never written twice.
                    long time1 = sharedPreferences.getLong("ScreenOnTime", -1);
                    if (time1 >= 0) {
                        // The closing time is the last pulse plus 3 minutes (180,000 ms) plus the
                        // default time zone's offset at the current instant. Example: with a pulse
                        // at P and a zone offset of +2 h, the end is P + 180,000 + 7,200,000 ms.
                        long time2 = lastPulseTime + 3 * 60 * 1000 + TimeZone.getDefault().getOffset(System.currentTimeMillis());
                        StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
                        if (StatsDatabase.screenWriteEnabled != 0) {
                            ContentValues values = new ContentValues();
                            values.put("timestamp_start", Long.valueOf(time1));
                            values.put("timestamp_end", Long.valueOf(time2));
                            databaseHelper.insertRowAsync("screen_data", values);
                        }

                        // reset time1
                        sharedPreferences.edit().putLong("ScreenOnTime", -1).apply();
                        // Rewriting the local screenState to SCREEN_OFF makes the checks below see
                        // a screen that was off. If the screen is now on, a fresh on or present
                        // event therefore fires in this same call. The proximity counter check
                        // also runs, because it tests for SCREEN_OFF.
                        screenState = Intent.ACTION_SCREEN_OFF;
                    }
                    // This runs whenever the stale on or present state is found, even if no
                    // ScreenOnTime was open. The off time is the last pulse time shifted by the
                    // current zone offset.
                    sharedPreferences.edit().putLong("ScreenOffTime", lastPulseTime + TimeZone.getDefault().getOffset(System.currentTimeMillis())).apply();
                }
            }

            // Fires in two cases. The first is when the screen is on but locked and the saved
            // state is not SCREEN_ON. The second is when the screen is present and the saved state
            // is not USER_PRESENT. Example: saved SCREEN_ON, then the user unlocks, so present is
            // true and a present event fires. Going from present back to locked with the screen
            // still on fires nothing here.
            if ((screenOn && !present && !screenState.equals(Intent.ACTION_SCREEN_ON)) ||
                    (present && !screenState.equals(Intent.ACTION_USER_PRESENT))) {
                // Locked-screen branch. It posts the display-on event, starts a new ScreenOnTime
                // period and clears the current best moment. The else branch posts the present
                // event and runs the best moment check.
                if (!present) {
                    logger.info("SCREEN on event");
                    MsList.MsEntry.CurrentDisplayState.setValue(context, MsList.Display_AevParam_Display_ON);
                    ApplicationEvent displayEvent = new ApplicationEvent(MsList.Display_Category);
                    displayEvent.addParameter(MsList.ApplicationEvent_Display, MsList.Display_AevParam_Display_ON);
                    displayEvent.markAsInternal();
                    JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(displayEvent);

                    // This overwrites any ScreenOnTime still open. Moving from SCREEN_ON to
                    // USER_PRESENT restarts the period at the time of unlocking.
                    sharedPreferences.edit().putLong("ScreenOnTime", DeepMs.currentLocalTimeMillis()).apply();

                    MsList.MsEntry.CurrentBestMoment.setValue(context, "");
                    StatsDatabase.getInstance(context);
                } else {
                    logger.info("SCREEN present event");
                    MsList.MsEntry.CurrentDisplayState.setValue(context, MsList.Display_AevParam_Display_PRESENT);
                    ApplicationEvent displayEvent = new ApplicationEvent(MsList.Display_Category);
                    displayEvent.addParameter(MsList.ApplicationEvent_Display, MsList.Display_AevParam_Display_PRESENT);
                    displayEvent.markAsInternal();
                    JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(displayEvent);

                    sharedPreferences.edit().putLong("ScreenOnTime", DeepMs.currentLocalTimeMillis()).apply();

                    StatsDatabase.getInstance(context);
                    //get Best Moment data from sharedPrefs
                    Set<String> hours = sharedPreferences.getStringSet("best_moments", null);
                    // best_moments holds hours of the day as strings. A matching hour starts the
                    // best moment, sends its event, and may deliver a stored notification. Each
                    // entry is compared separately, so the same hour stored twice in different
                    // forms, such as "9" and "09", would run the match block twice.
                    if (hours != null) {
                        Calendar instance = Calendar.getInstance();
                        int currentHour = instance.get(Calendar.HOUR_OF_DAY);
                        for (String hourString : hours) {
                            // An entry that is not a number makes Long.valueOf throw
                            // NumberFormatException, and that exception leaves this method.
                            long hour = Long.valueOf(hourString);
                            // Check if the current hour is equals, send AEV if so
                            if (hour == currentHour) {
                                logger.info("Best Moment match, user present, hour=" + hour);

                                // send Best moment AEV active
                                ApplicationEvent applicationEvent = new ApplicationEvent(MsList.BestMoment_Category);
                                applicationEvent.addParameter(MsList.ApplicationEvent_BestMoment, MsList.BestMoment_AevParam_START);
                                applicationEvent.markAsInternal();
                                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);
                                MsList.MsEntry.CurrentBestMoment.setValue(context, MsList.BestMoment_AevParam_START);

                                // set store on true, to send AEV deactivated on screen off event
                                sharedPreferences.edit().putBoolean("current_best_moment_state", true).apply();

                                //send push notification
                                SharedPreferences bestSharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);

                                // Minimum number of minutes between best moment notifications, 5
                                // if none is stored. bestSharedPreferences is the same
                                // "JemaDeepMs" file as sharedPreferences.
                                int db_min_interval = bestSharedPreferences.getInt("best_moment_min_interval", 5);

                                long last_display_time = bestSharedPreferences.getLong("last_notification_display_time", 0);
                                long delta_time = System.currentTimeMillis() - last_display_time;
                                // Whole minutes since the last notification, using integer
                                // division. Example: 299,999 ms gives 4 minutes, which is below
                                // the default of 5, so nothing is sent. When no time has been
                                // stored the default is 0, so the delta is the full epoch time and
                                // the check passes.
                                long remaining_minutes = (delta_time / 1000) / 60; // Convert to minutes

                                if (remaining_minutes >= db_min_interval) {
                                    BestMomentInterface currentCallback = NotificationStore.bestMomentCallback;
                                    // A notification is popped only when a callback is registered,
                                    // so with no callback nothing is taken out of
                                    // NotificationStore.
                                    Map<String, String> bestNotification = currentCallback != null ? NotificationStore.popNotification(context, 0) : null;
                                    // Three outcomes. A callback with a popped notification
                                    // delivers it. No callback logs an error. A callback with an
                                    // empty store logs that none are left.
                                    if (bestNotification != null || currentCallback == null) {
                                        if (currentCallback != null) {
                                            currentCallback.onPnsBestMoment(bestNotification);
                                            // The interval timestamp advances only when a callback
                                            // received the notification. popNotification runs
                                            // only when a callback is registered.
                                            bestSharedPreferences.edit().putLong("last_notification_display_time", System.currentTimeMillis()).apply();
                                        } else {
                                            JedAILogger.getLogger(NotificationStore.class).error("There is no callback found for best moment");
                                        }
                                    } else {
                                        JedAILogger.getLogger(NotificationStore.class).info("Best moment: There are No More Notifications stored");
                                    }
                                } else {
                                    JedAILogger.getLogger(NotificationStore.class).info("Best moment: Time passed: " + remaining_minutes + ", < " + db_min_interval);
                                }

                            } else {
                                logger.info("Best Moment no match, hour=" + hour + "!=" + currentHour);
                            }
                        }
                    }
                }

                // After an on or present event whose previous state was off, this measures how
                // soon the screen came on after a proximity notification. proximity_notif_time is
                // reset to 0 first, so each notification is counted at most once.
                if (screenState.equals(Intent.ACTION_SCREEN_OFF)) {
                    // screen turned on after a proximity notification, update the counter
                    SharedPreferences preferences = context.getSharedPreferences("JemaDeepMs", 0);
                    long proximity_notif_time = preferences.getLong("proximity_notif_time", 0);
                    if (proximity_notif_time > 0) {
                        // reset start time
                        context.getSharedPreferences("JemaDeepMs", 0).edit().putLong("proximity_notif_time", 0).apply();
                        long proximity_screen_disabled = context.getSharedPreferences("JemaDeepMs", 0).getLong("proximity_screen_disabled", 0);
                        // get time since notif present
                        long time_since_notif = System.currentTimeMillis() - proximity_notif_time;
                        logger.info("time since notif = " + time_since_notif);
                        // Within 5,000 ms the count goes up. Beyond 10,000 ms it goes down, but
                        // never below 0. Between those it is unchanged. Example: 3,000 ms → +1;
                        // 7,000 ms → unchanged; 12,000 ms with a count of 2 → 1.
                        if (time_since_notif < 5 * 1000) {
                            proximity_screen_disabled++;
                        } else if (proximity_screen_disabled > 0 && time_since_notif > 10 * 1000) {
                            proximity_screen_disabled--;
                        }

                        logger.info("Screen on after notification, count = " + proximity_screen_disabled);

                        // save to pref
                        context.getSharedPreferences("JemaDeepMs", 0).edit().putLong("proximity_screen_disabled", proximity_screen_disabled).apply();
                    }
                }
            }

            // Fires once per transition to off. A SCREEN_OFF written to screenState by the stale
            // check suppresses it, because that period was already closed with its pulse-based end
            // time.
            if (!screenOn && (!screenState.equals(Intent.ACTION_SCREEN_OFF))) {
                // always update
                logger.info("SCREEN off event");

                StatsDatabase.getInstance(context);

                sharedPreferences.edit().putLong("ScreenOffTime", DeepMs.currentLocalTimeMillis()).apply();

                MsList.MsEntry.CurrentDisplayState.setValue(context, MsList.Display_AevParam_Display_OFF);
                ApplicationEvent displayEvent = new ApplicationEvent(MsList.Display_Category);
                displayEvent.addParameter(MsList.ApplicationEvent_Display, MsList.Display_AevParam_Display_OFF);
                displayEvent.markAsInternal();
                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(displayEvent);

                // write the stored screen on period to db
                long time1 = sharedPreferences.getLong("ScreenOnTime", -1);
                // Closes the open screen-on period with the current local time and then clears it.
                // Writing the row depends on StatsDatabase.screenWriteEnabled, but the reset to -1
                // does not.
                if (time1 >= 0) {
                    long time2 = DeepMs.currentLocalTimeMillis();

                    // update screen on time on db
                    StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
                    if (StatsDatabase.screenWriteEnabled != 0) {
                        ContentValues values = new ContentValues();
                        values.put("timestamp_start", Long.valueOf(time1));
                        values.put("timestamp_end", Long.valueOf(time2));
                        databaseHelper.insertRowAsync("screen_data", values);
                    }

                    // reset time1
                    sharedPreferences.edit().putLong("ScreenOnTime", -1).apply();
                }

                // check if there is active best moment state and send it to false
                boolean currentBestMomentState = sharedPreferences.getBoolean("current_best_moment_state", false);
                // The end event is posted only if a start was recorded. The stored flag and
                // CurrentBestMoment are set to the ended state on every off transition either way.
                if (currentBestMomentState) {
                    // send Best moment AEV deactivated
                    ApplicationEvent applicationEvent = new ApplicationEvent(MsList.BestMoment_Category);
                    applicationEvent.addParameter(MsList.ApplicationEvent_BestMoment, MsList.BestMoment_AevParam_END);
                    applicationEvent.markAsInternal();
                    JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);
                }
                // set store on false
                sharedPreferences.edit().putBoolean("current_best_moment_state", false).apply();
                MsList.MsEntry.CurrentBestMoment.setValue(context, MsList.BestMoment_AevParam_END);

            }

            // save boolean values to sharedPref
            if (present) {
                // LastScreenState is the value the next call compares against. Present takes
                // priority over on, and ScreenOffTime is zeroed whenever the screen is on.
                sharedPreferences.edit().putString("LastScreenState", Intent.ACTION_USER_PRESENT).apply();
                sharedPreferences.edit().putLong("ScreenOffTime", 0).apply();
            } else if (screenOn) {
                sharedPreferences.edit().putString("LastScreenState", Intent.ACTION_SCREEN_ON).apply();
                sharedPreferences.edit().putLong("ScreenOffTime", 0).apply();
            } else {
                sharedPreferences.edit().putString("LastScreenState", Intent.ACTION_SCREEN_OFF).apply();
            }
        }

        // look for charger
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // BatteryManager.getIntProperty needs API 23 (M), so the whole charger and battery
            // section is skipped on older releases.
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (bm != null) {
                boolean chargerConnected = false;
                // registerReceiver with a null receiver only returns the current sticky
                // ACTION_BATTERY_CHANGED intent; no receiver is registered. If the intent is null,
                // chargerConnected stays false.
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (batteryStatus != null) {
                    // Are we charging / charged?
                    int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    // Only USB, AC, wireless and dock count as connected. EXTRA_PLUGGED is 0 when
                    // unplugged and -1 when missing, and both give false.
                    chargerConnected = chargePlug == BatteryManager.BATTERY_PLUGGED_USB || chargePlug == BatteryManager.BATTERY_PLUGGED_AC || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS || chargePlug == BatteryManager.BATTERY_PLUGGED_DOCK;
                }
                logger.info("Charger on: " + chargerConnected);

                SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);
                // The last charger state is -1 when nothing has been stored. The first call with a
                // charger connected therefore fires the connect event. A disconnect event needs a
                // stored CHARGING state.
                int chargerState = sharedPreferences.getInt("LastChargerState", -1);

                // On plug-in, the interval since the last unplug is written to battery_data with
                // its start and end levels. Example: unplugged at 80% and plugged in at 30% gives
                // level_start 80 and level_end 30.
                if (chargerConnected && chargerState != BatteryManager.BATTERY_STATUS_CHARGING) {
                    logger.info("charger connect on event");
                    //just set the current value for MS
                    MsList.MsEntry.IsChargerConnected.setValue(context, MsList.DeepTrue);
                    ApplicationEvent chargingEvent = new ApplicationEvent(MsList.Charging_Category);
                    chargingEvent.addParameter(MsList.ApplicationEvent_Charging, MsList.Charging_AevParam_Charger_Connected);
                    chargingEvent.markAsInternal();
                    JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(chargingEvent);
                    int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    int level_start = sharedPreferences.getInt("BateryLevelStartCharge", -1);
                    long time_start = sharedPreferences.getLong("BateryLevelStartTime", -1);
                    // BateryLevelStartTime is set only by the disconnect branch below. Until one
                    // unplug has been seen the default -1 skips the row.
                    if (time_start >= 0) {
                        long time2 = DeepMs.currentLocalTimeMillis();
                        StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
                        if (StatsDatabase.batteryWriteEnabled != 0) {
                            ContentValues values = new ContentValues();
                            values.put("timestamp_start", Long.valueOf(time_start));
                            values.put("timestamp_end", Long.valueOf(time2));
                            values.put("level_start", Integer.valueOf(level_start));
                            values.put("level_end", Integer.valueOf(level));
                            databaseHelper.insertRowAsync("battery_data", values);
                        }
                    }
                }

                // On unplug, the current level and time are saved as the start of the next
                // discharge interval, which the connect branch reads later.
                if (!chargerConnected && chargerState == BatteryManager.BATTERY_STATUS_CHARGING) {
                    logger.info("charger disconnect event");
                    MsList.MsEntry.IsChargerConnected.setValue(context, "FALSE");
                    ApplicationEvent chargingEvent = new ApplicationEvent(MsList.Charging_Category);
                    chargingEvent.addParameter(MsList.ApplicationEvent_Charging, MsList.Charging_AevParam_Charger_Disconnected);
                    chargingEvent.markAsInternal();
                    JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(chargingEvent);
                    int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    sharedPreferences.edit().putInt("BateryLevelStartCharge", level).apply();
                    sharedPreferences.edit().putLong("BateryLevelStartTime", DeepMs.currentLocalTimeMillis()).apply();
                }

                // The stored state flips on every call, so each transition fires its event only
                // once. The low-battery check runs only while not charging.
                if (chargerConnected) {
                    sharedPreferences.edit().putInt("LastChargerState", BatteryManager.BATTERY_STATUS_CHARGING).apply(); // Charging
                } else {
                    sharedPreferences.edit().putInt("LastChargerState", BatteryManager.BATTERY_STATUS_NOT_CHARGING).apply(); // Not charging

                    //check battery level
                    int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

                    String lastBatteryAevSent = sharedPreferences.getString("LastSentBatteryEvent", "");

                    // Below 5% sends critical, 5–14% sends low, and 15% or more clears the record.
                    // LastSentBatteryEvent stops the same state being sent twice. Example: 12% →
                    // low once; 4% → critical once; 20% → cleared, so a later drop fires again.
                    // While charging the record is left as it is.
                    if (level < 15) {
                        if (level < 5) {
                            // send critical AEV
                            if (!lastBatteryAevSent.contentEquals(MsList.AevParam_Battery_State_Critical)) {
                                ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Battery_Category);
                                applicationEvent.addParameter(MsList.ApplicationEvent_Battery_State, MsList.AevParam_Battery_State_Critical);
                                applicationEvent.addParameter(MsList.ApplicationEvent_Battery_Level, level);
                                applicationEvent.markAsInternal();

                                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);

                                // write last sent to sharedPref
                                sharedPreferences.edit().putString("LastSentBatteryEvent", MsList.AevParam_Battery_State_Critical).apply();
                            }
                        } else {
                            // send low AEV
                            if (!lastBatteryAevSent.contentEquals(MsList.AevParam_Battery_State_low)) {
                                ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Battery_Category);
                                applicationEvent.addParameter(MsList.ApplicationEvent_Battery_State, MsList.AevParam_Battery_State_low);
                                applicationEvent.addParameter(MsList.ApplicationEvent_Battery_Level, level);
                                applicationEvent.markAsInternal();
                                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);

                                // write last sent to sharedPref
                                sharedPreferences.edit().putString("LastSentBatteryEvent", MsList.AevParam_Battery_State_low).apply();
                            }
                        }
                    } else {
                        sharedPreferences.edit().putString("LastSentBatteryEvent", "").apply();
                    }
                }
            }
        }

        // info stays null without the ACCESS_NETWORK_STATE permission or a ConnectivityManager.
        // Both derived flags below are then false, and the cell ISP update is skipped.
        NetworkInfo info = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            boolean granted;
            try {
                // Any Throwable from the permission check is treated as not granted, so the
                // network query is skipped instead of failing the whole update.
                granted = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
            } catch (Throwable ignore) {
                granted = false;
            }
            if (granted) {
                info = cm.getActiveNetworkInfo();
            }
        }

        // connected includes a network that is still connecting. isWifi looks only at the active
        // network's type, not its connection state.
        boolean connected = info != null && info.isConnectedOrConnecting();
        boolean isWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;


        // Update ISP for cell networks
        if (!isWifi) {
            logger.info("Wifi not Connected: Checking cell connection..");
            // The cellular ISP is updated only when the active network is mobile and connected or
            // connecting. The "LastCellIspUpdate" key is handed to IspUpdater with the CELLULAR
            // prefix.
            if (info != null) {
                int type = info.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    // if there is internet connection from mobile data
                    if (connected) {
                        logger.info("Cellular Connected, Updating cell ISP..");
                        IspUpdater.updateIsp(IspPrefix.CELLULAR, "LastCellIspUpdate", context);
                    }
                }
            }
        }

        // Settings.Global.WIFI_ON is read as an int. If the read fails, the exception is logged
        // and the value stays 0, which the code below treats as Wi-Fi off.
        int myWifiState = 0;
        try {
            myWifiState = Settings.Global.getInt(context.getContentResolver(), Settings.Global.WIFI_ON);
        } catch (Exception ex) {
            logger.error(ex.toString());
        }
        logger.info("Wifi Connected: " + connected + ", Wifi on: " + isWifi + ", Enabled=" + myWifiState);

        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);

            // WifiDisableTime records when Wi-Fi was first seen off, and -1 means unset. It is
            // written only when it is unset and Wi-Fi reads 0.
            long wifi_disable_time = sharedPreferences.getLong("WifiDisableTime", -1);
            if (wifi_disable_time == -1 && myWifiState == 0) {
                wifi_disable_time = System.currentTimeMillis();
                sharedPreferences.edit().putLong("WifiDisableTime", wifi_disable_time).apply();
            }

            // For up to one hour (3,600,000 ms) after Wi-Fi was first seen off, the whole Wi-Fi
            // connect and disconnect logic is skipped. Once Wi-Fi reads as on, the logic runs
            // whatever the stored time.
            if (myWifiState == 0 && (System.currentTimeMillis() - wifi_disable_time) < 1 * 60 * 60 * 1000) {
                logger.info("still within disable time, wait....");
            } else {

                // Check if ip address was changed without getting disconnect
                // intent. This scenario happens when changing network in HW

                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // The WifiManager comes from the application context. Without a manager or
                // connection info nothing in this block runs.
                WifiInfo wifiInfo = wm != null ? wm.getConnectionInfo() : null;

                if (wifiInfo != null) {
                    String ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
                    // Handles an address change while the stored flag still says connected. The
                    // flags are cleared and the old session is written, so the isWifi branch below
                    // sees a first connection and starts a new session with the new address.
                    if (!ipAddress.equals("0.0.0.0") && sharedPreferences.getBoolean("IsWifiAlreadyConnected", false)) {

                        String lastIpAddress = sharedPreferences.getString("WifiIpAddress", "");
                        if (!ipAddress.equals(lastIpAddress)) {

                            logger.info("ip address changed without detection of disconnect");
                            sharedPreferences.edit().putBoolean("IsWifiAlreadyConnected", false).apply();
                            sharedPreferences.edit().putBoolean("wifi_connected", false).apply();

                            // and also work/home, otherwise when setting location to on, the home/work work
                            // will have old values(connect) although wifi changed to off state.
                            sharedPreferences.edit().putBoolean("work_wifi_connected", false).apply();
                            sharedPreferences.edit().putLong("work_wifi_connect_time", 0L).apply();

                            sharedPreferences.edit().putBoolean("home_wifi_connected", false).apply();
                            sharedPreferences.edit().putLong("home_wifi_connect_time", 0L).apply();

                            String wifiBssid = sharedPreferences.getString("WifiBssid", "");
                            String wifiIpAddress = sharedPreferences.getString("WifiIpAddress", "");
                            long wifiConnectTime = sharedPreferences.getLong("WifiConnectTime", -1);

                            // A session row is written only if an address was stored at connect.
                            // Its end is WifiLastSeenTime, or the current local time if that key
                            // is missing.
                            if (wifiIpAddress.length() > 0) {
                                long time1 = sharedPreferences.getLong("WifiLastSeenTime", DeepMs.currentLocalTimeMillis());
                                logger.info("insert disconnect miss wifi to db!");
                                StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
                                if (StatsDatabase.wifiWriteEnabled != 0) {
                                    ContentValues values = new ContentValues();
                                    values.put("timestamp_start", Long.valueOf(wifiConnectTime));
                                    values.put("timestamp_end", Long.valueOf(time1));
                                    values.put("ip_address", wifiIpAddress);
                                    values.put("ssid", wifiBssid);
                                    databaseHelper.insertRowAsync("wifi_data", values);
                                }
                            }
                        }
                    }

                    if (isWifi) {
                        // check if the ip in available
                        if (!ipAddress.equals("0.0.0.0")) {
                            // The previous value is read before IsWifiAlreadyConnected is set to
                            // true. That order lets the connect event fire only on the first call
                            // of a connection, while WifiLastSeenTime is extended on every call.
                            boolean bAlreadyConnected = sharedPreferences.getBoolean("IsWifiAlreadyConnected", false);
                            // update current status
                            sharedPreferences.edit().putBoolean("IsWifiAlreadyConnected", true).apply();

                            // update last seen
                            sharedPreferences.edit().putLong("WifiLastSeenTime", DeepMs.currentLocalTimeMillis()).apply();

                            if (!bAlreadyConnected) {
                                logger.info("WiFi connected");
                                String app_event_alias = MsList.Local_Network_AevParam_Unknown;
                                MsList.MsEntry.IsWifiConnected.setValue(context, MsList.DeepTrue);
                                sharedPreferences.edit().putBoolean("wifi_connected", true).apply();

                                ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().toString();
                                // home_wifi_address and work_wifi_address are sets of IP
                                // addresses, compared exactly through containsString. If an
                                // address is in both sets, the work alias wins because it is
                                // checked last, and both ISP updates run.
                                Set<String> home_addresses = sharedPreferences.getStringSet("home_wifi_address", null);
                                if (home_addresses != null) {
                                    if (containsString(home_addresses, ipAddress)) {
                                        app_event_alias = MsList.Local_Network_AevParam_Home;
                                        sharedPreferences.edit().putBoolean("home_wifi_connected", true).apply();
                                        long homeWifiConnectTimeKeyValue = System.currentTimeMillis();
                                        sharedPreferences.edit().putLong("home_wifi_connect_time", homeWifiConnectTimeKeyValue).apply();

                                        // connected to home wifi, update the home Isp
                                        IspUpdater.updateIsp(IspPrefix.HOME, "LastHomeIspUpdate", context);

                                        logger.info("Home Wifi Connected");
                                    }
                                }

                                Set<String> work_addresses = sharedPreferences.getStringSet("work_wifi_address", null);
                                if (work_addresses != null) {
                                    if (containsString(work_addresses, ipAddress)) {
                                        app_event_alias = MsList.Local_Network_AevParam_Work;
                                        sharedPreferences.edit().putBoolean("work_wifi_connected", true).apply();
                                        long workWifiConnectTimeKeyValue = System.currentTimeMillis();
                                        sharedPreferences.edit().putLong("work_wifi_connect_time", workWifiConnectTimeKeyValue).apply();

                                        // connected to work wifi, update the work Isp
                                        IspUpdater.updateIsp(IspPrefix.WORK, "LastWorkIspUpdate", context);

                                        logger.info("Work Wifi Connected");
                                    }
                                }

                                // The connected event carries the alias worked out above: unknown,
                                // home or work.
                                ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Local_Network_Category);
                                applicationEvent.addParameter(MsList.ApplicationEvent_Local_Network_State, MsList.Local_Network_AevParam_Connected);
                                applicationEvent.addParameter(MsList.ApplicationEvent_Local_Network_alias, app_event_alias);
                                applicationEvent.markAsInternal();
                                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);

                                // These values describe the new session and are read back when it
                                // is closed. WifiBssid is stored as an empty string, and that
                                // value goes into the ssid column.
                                sharedPreferences.edit().putString("WifiIpAddress", ipAddress).apply();
                                sharedPreferences.edit().putString("WifiBssid", "").apply();
                                sharedPreferences.edit().putLong("WifiConnectTime", DeepMs.currentLocalTimeMillis()).apply();
                            }
                        }
                    } else {
                        // The flag is always cleared here, but the disconnect work runs only if
                        // the previous call had recorded a connection.
                        boolean bAlreadyConnected = sharedPreferences.getBoolean("IsWifiAlreadyConnected", false);
                        sharedPreferences.edit().putBoolean("IsWifiAlreadyConnected", false).apply();

                        if (bAlreadyConnected) {
                            logger.info("WiFi disconnected");
                            String app_event_alias = MsList.Local_Network_AevParam_Unknown;
                            MsList.MsEntry.IsWifiConnected.setValue(context, "FALSE");
                            sharedPreferences.edit().putBoolean("wifi_connected", false).apply();

                            // The session row and the home or work match both use the address
                            // stored at connect time, because the current address is no longer
                            // available.
                            String wifiBssid = sharedPreferences.getString("WifiBssid", "");
                            String wifiIpAddress = sharedPreferences.getString("WifiIpAddress", "");
                            long wifiConnectTime = sharedPreferences.getLong("WifiConnectTime", -1);

                            if (wifiIpAddress.length() > 0) {
                                long time1 = sharedPreferences.getLong("WifiLastSeenTime", DeepMs.currentLocalTimeMillis());
                                StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
                                if (StatsDatabase.wifiWriteEnabled != 0) {
                                    ContentValues values = new ContentValues();
                                    values.put("timestamp_start", Long.valueOf(wifiConnectTime));
                                    values.put("timestamp_end", Long.valueOf(time1));
                                    values.put("ip_address", wifiIpAddress);
                                    values.put("ssid", wifiBssid);
                                    databaseHelper.insertRowAsync("wifi_data", values);
                                }
                            }

                            // The home or work disconnect time is recorded when the stored address
                            // is in the matching set. The alias follows the same work-over-home
                            // order as on connect.
                            Set<String> home_addresses = sharedPreferences.getStringSet("home_wifi_address", null);
                            if (home_addresses != null) {
                                if (containsString(home_addresses, wifiIpAddress)) {
                                    sharedPreferences.edit().putLong("home_wifi_disconnect_time", System.currentTimeMillis()).apply();
                                    app_event_alias = MsList.Local_Network_AevParam_Home;

                                    logger.info("Home Wifi Disconnected");
                                }
                            }

                            Set<String> work_addresses = sharedPreferences.getStringSet("work_wifi_address", null);
                            if (work_addresses != null) {
                                if (containsString(work_addresses, wifiIpAddress)) {
                                    sharedPreferences.edit().putLong("work_wifi_disconnect_time", System.currentTimeMillis()).apply();
                                    app_event_alias = MsList.Local_Network_AevParam_Work;

                                    logger.info("Work Wifi Disconnected");
                                }
                            }

                            ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Local_Network_Category);
                            applicationEvent.addParameter(MsList.ApplicationEvent_Local_Network_State, MsList.Local_Network_AevParam_Disconnected);
                            applicationEvent.addParameter(MsList.ApplicationEvent_Local_Network_alias, app_event_alias);
                            applicationEvent.markAsInternal();
                            JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);

                            // The home and work flags and connect times are cleared after the
                            // event, so a later connect starts from false and 0.
                            sharedPreferences.edit().putBoolean("work_wifi_connected", false).apply();
                            sharedPreferences.edit().putLong("work_wifi_connect_time", 0L).apply();
                            sharedPreferences.edit().putBoolean("home_wifi_connected", false).apply();
                            sharedPreferences.edit().putLong("home_wifi_connect_time", 0L).apply();
                        }
                    }
                }
            }
        }

        // also update BT
        ConnectionFlags.refreshConnections(context);
        // Bluetooth state is refreshed here so that it runs on every update. refreshConnections
        // runs first, then updateBluetoothState applies the session logic.
        updateBluetoothState(context);

        // check audio devices
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);
            AudioManager systemAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // AudioManager.getDevices needs API 23 (M). Only output devices are mapped to
                // aliases here.
                AudioDeviceInfo[] devices_out = systemAudio.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

                String lastConnectedDevices = sharedPreferences.getString("connected_audio_devices", "");
                logger.info("known connected audio devices: " + lastConnectedDevices);

                // connectedDevices is built as a comma-terminated list of aliases, for example
                // "A,B,", and is compared with the list saved by the previous call.
                String connectedDevices = "";

                for (AudioDeviceInfo adi : devices_out) {

                    logger.info(ConnectionFlags.describeType(adi.getType())+" Audio device connected");

                    String apiAlias = "";
                    // Device types not listed keep the alias "". That alias is never added,
                    // because any string contains "", so the check below skips it.
                    switch (adi.getType()) {
                        case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                        case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                        case AudioDeviceInfo.TYPE_BLE_HEADSET:
                        case AudioDeviceInfo.TYPE_BLE_SPEAKER:
                            apiAlias = MsList.AevParam_Audio_Alias_Bluetooth;
                            break;

                        case AudioDeviceInfo.TYPE_HEARING_AID:
                            apiAlias = MsList.AevParam_Audio_Alias_HearingAid;
                            break;

                        case AudioDeviceInfo.TYPE_USB_ACCESSORY:
                        case AudioDeviceInfo.TYPE_USB_DEVICE:
                        case AudioDeviceInfo.TYPE_USB_HEADSET:
                            apiAlias = MsList.AevParam_Audio_Alias_Usb;
                            break;

                        case AudioDeviceInfo.TYPE_DOCK:
                            apiAlias = MsList.AevParam_Audio_Alias_Dock;
                            break;

                        case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                        case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                            apiAlias = MsList.AevParam_Audio_Alias_WIRED;
                            break;
                    }

                    // Each alias is added once even if several devices map to it. A connected
                    // event is sent only when the alias is absent from the previous list. Both
                    // checks use substring contains, so an alias that is part of a longer alias
                    // counts as present.
                    if (!connectedDevices.contains(apiAlias)) {
                        connectedDevices += apiAlias + ",";
                        // check if previous known audio devices are already known
                        if (apiAlias != null && apiAlias.length() > 0 && !lastConnectedDevices.contains(apiAlias)) {
                            String apiState = MsList.AevParam_Audio_State_Connected;

                            JedAILogger.getLogger(DeviceStateTracker.class).info("sent audio app event " + apiState + "/" + apiAlias);

                            ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Audio_Category);
                            applicationEvent.addParameter(MsList.ApplicationEvent_Audio_State, apiState);
                            applicationEvent.addParameter(MsList.ApplicationEvent_Audio_Alias, apiAlias);
                            applicationEvent.markAsInternal();

                            JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);
                        }
                    }
                }

                List<String> savedItems = Arrays.asList(lastConnectedDevices.split(","));
                // split drops the trailing empty field, so "A,B," gives A and B. An empty saved
                // list gives one "" entry, which any string contains, so no event fires. Example:
                // saved "A,B," and now "A," sends disconnected for B.
                for (String savedDevice : savedItems) {
                    // check if saved device is connected, if not, send disconnected
                    if (!connectedDevices.contains(savedDevice)) {
                        logger.info(StringUtil.concat("audio check: " , savedDevice));
                        // send event
                        String apiState = MsList.AevParam_Audio_State_Disconnected;

                        JedAILogger.getLogger(DeviceStateTracker.class).info("sent audio app event " + apiState + "/" + savedDevice);

                        ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Audio_Category);
                        applicationEvent.addParameter(MsList.ApplicationEvent_Audio_State, apiState);
                        applicationEvent.addParameter(MsList.ApplicationEvent_Audio_Alias, savedDevice);
                        applicationEvent.markAsInternal();

                        JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);
                    }
                }

                logger.info("updated connected audio devices: " + connectedDevices);
                // The new list replaces the old one, so each alias reports connected or
                // disconnected only once per transition.
                sharedPreferences.edit().putString("connected_audio_devices", connectedDevices).apply();
            }
        }

        // Runs last, after the Wi-Fi flags in the preferences have been updated for this call.
        WifiQualityRecorder.sampleWifi(context);

    }

    /**
     * Car MAC OUI prefixes shared by all calls. It is filled from the merged config the first time
     * an SCO input and output pair is found. If that load fails it stays empty, and the next such
     * pair tries again.
     */
    public static final CarOuiList carOuiList = new CarOuiList();

    /**
     * A named ArrayList of strings with no members of its own. It is the type of carOuiList.
     */
    public static final class CarOuiList extends ArrayList<String> {

    }

    /**
     * Works out which Bluetooth audio device is connected, if any, and keeps one session in the
     * "Bt*" preference keys. A new device opens a session and sends a connected event. Another
     * device, or none, closes the session through onBluetoothDisconnected. A name that is
     * unchanged only extends BtLastConnectSeenTime.
     */
    public static void updateBluetoothState(Context context) {
        JedAILogger logger = JedAILogger.getLogger(DeviceStateTracker.class);
        SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);

        // If SignalAccessBt is false the method returns before any check, so no session is opened
        // or closed.
        boolean signalAccess = sharedPreferences.getBoolean("SignalAccessBt", true);
        if (!signalAccess)
            // cannot support signal without permission
            return;

        AudioManager systemAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        BluetoothDevice bt = null;
        boolean bCar = false;
        String address = "";
        String name = "";
        int device_class = -1;
        int major_class = -1;

        // Bonded device lookups need BLUETOOTH_CONNECT, or on releases before S (API 31) the older
        // BLUETOOTH permission. The same test guards each use of BluetoothDevice below.
        boolean hasConnectPermission = PermissionChecker.hasPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT);
        boolean hasBluetoothPermission = PermissionChecker.hasPermission(context, android.Manifest.permission.BLUETOOTH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices_out = systemAudio.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            AudioDeviceInfo[] devices_in = systemAudio.getDevices(AudioManager.GET_DEVICES_INPUTS);

            // The stored paired list is decoded, extended with new product names, then encoded
            // again before saving.
            String pairedDevices = XorBase64Codec.decode(sharedPreferences.getString(pairedDevicesKey, ""));

            // bt is reassigned for every Bluetooth output and input device, so the lookup for the
            // last such device decides the result. That lookup may also set bt back to null.
            // Inputs are checked after outputs.
            for (AudioDeviceInfo adi : devices_out) {
                if (adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        adi.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET ||
                        adi.getType() == AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                    // The product name is used as the key for findBondedDevice and for the paired
                    // list. It is not a hardware address.
                    String btAddress = (String) adi.getProductName();
                    if (hasConnectPermission || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && hasBluetoothPermission)) {
                        bt = findBondedDevice(context, btAddress);
                    }

                    // The check for a name already present is a substring test on the comma-joined
                    // list. A name contained in one already stored is not added again.
                    if (!pairedDevices.contains(btAddress)) {
                        JedAILogger.getLogger(DeviceStateTracker.class).info(StringUtil.concat("Adding paired out device " , btAddress));
                        pairedDevices += btAddress + ",";
                    }
                }
            }

            for (AudioDeviceInfo adi : devices_in) {
                if (adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        adi.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET ||
                        adi.getType() == AudioDeviceInfo.TYPE_BLE_SPEAKER) {
                    String btAddress = (String) adi.getProductName();
                    if (hasConnectPermission || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && hasBluetoothPermission)) {
                        bt = findBondedDevice(context, btAddress);
                    }

                    if (!pairedDevices.contains(btAddress)) {
                        JedAILogger.getLogger(DeviceStateTracker.class).info(StringUtil.concat("Adding paired in device " , btAddress));
                        pairedDevices += btAddress + ",";
                    }
                }
            }

            JedAILogger.getLogger(DeviceStateTracker.class).info(StringUtil.concat("paired devices " , pairedDevices));
            sharedPreferences.edit().putString(pairedDevicesKey, XorBase64Codec.encode(pairedDevices)).apply();
        }

        // The alias starts as unknown. The car, headset, headphones and loudspeaker checks below
        // may replace it.
        String api_alias = MsList.Bluetooth_AevParam_Bluetooth_Unknown;

        if (bt != null) {
            if (hasConnectPermission || (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && hasBluetoothPermission)) {
                BluetoothClass btClass = bt.getBluetoothClass();
                name = bt.getName();
                address = bt.getAddress();
                if (btClass != null) {
                    device_class = btClass.getDeviceClass();
                    major_class = btClass.getMajorDeviceClass();
                    // A device counts as a car when its class is car audio or handsfree and its
                    // name is not on the brand blacklist. The class tests that follow can still
                    // replace the alias even when bCar is true.
                    if (!CarModelMatcher.isBlacklistedBrand(context, name) &&
                            (BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO == device_class ||
                                    BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE == device_class)) {
                        bCar = true;
                        api_alias = MsList.Bluetooth_AevParam_Bluetooth_Car; //default definition

                        String primaryCarMac = XorBase64Codec.decode(sharedPreferences.getString("primary_car_mac", ""));
                        String secondaryCarMac = XorBase64Codec.decode(sharedPreferences.getString("secondary_car_mac", ""));

                        JedAILogger.getLogger(DeviceStateTracker.class).info("updateBlueTooth PA: " + primaryCarMac + ", SA: " + secondaryCarMac + ", A: " + bt.getAddress());

                        // With no primary car stored, any car becomes the primary car. A secondary
                        // match needs a stored secondary address. Any other car keeps the plain
                        // car alias.
                        if (bt.getAddress().equals(primaryCarMac) || primaryCarMac.length() == 0) {
                            api_alias = MsList.Bluetooth_AevParam_Bluetooth_PrimaryCar;
                        } else {
                            if (bt.getAddress().equals(secondaryCarMac) && secondaryCarMac.length() > 0) {
                                api_alias = MsList.Bluetooth_AevParam_Bluetooth_SecondaryCar;
                            }
                        }

                        JedAILogger.getLogger(ContextClassifier.class).info(StringUtil.concat("updateBlueTooth, alias:" , api_alias));
                    }

                    // These class matches are checked in order and the last one wins. Because they
                    // run after the car check, a handsfree device keeps its car alias.
                    if (BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET == device_class) {
                        api_alias = MsList.Bluetooth_AevParam_Bluetooth_Headset;
                    }
                    if (BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES == device_class) {
                        api_alias = MsList.Bluetooth_AevParam_Bluetooth_Headphones;
                    }
                    if (BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER == device_class) {
                        api_alias = MsList.Bluetooth_AevParam_Bluetooth_Loudspeaker;
                    }

                    logger.info("BT Device connected: " + address + ", Device name: " + name + ", Device class: " + device_class);
                }
            }
        }

        // These flags record how the audio-only fallback found a device. Together with bt they
        // decide below whether anything is connected.
        boolean detectedBt = false;
        boolean foundCarBrand = false;
        boolean foundCarOui = false;

        // The fallback runs only when no bonded device was matched and the release is P (API 28)
        // or later. It looks for an SCO output with an SCO input at the same address, then tries
        // car OUI prefixes and then brand name patterns.
        if (bt == null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            logger.info("BT Device not connected, trying audio only");

            // try find car bluetooth device
            AudioDeviceInfo[] devices_out = systemAudio.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            AudioDeviceInfo[] devices_in = systemAudio.getDevices(AudioManager.GET_DEVICES_INPUTS);
            devicesLoop:
            for (AudioDeviceInfo adi : devices_out) {
                // On this path the address comes from AudioDeviceInfo.getAddress rather than from
                // a bonded device.
                String btAddress = adi.getAddress();
                String productName = (String) adi.getProductName();
                // Car detection is tried only for SCO outputs that have an SCO input with the same
                // address. Other outputs go straight to the general Bluetooth check.
                if (adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    for (AudioDeviceInfo adi_in : devices_in) {
                        String in_device_address = adi_in.getAddress();
                        String productName_in = adi_in.getProductName().toString();
                        if (in_device_address.equals(adi.getAddress())) {
                            // check if this is SCO
                            if (adi_in.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                                logger.info("Found input SCO:" + productName_in + ", address:" + in_device_address);
                                logger.info("SCO Device detected");

                                // check if the bt is known car oui
                                if (carOuiList.isEmpty()) {
                                    carOuiList.clear();

                                    // The "CarMacAddressOUI" array's "OUI" strings are loaded from
                                    // the merged config. Any parse error is logged and leaves the
                                    // list as far as it got.
                                    try {
                                        String content = ConfigLoader.loadMergedConfig(context);
                                        JSONObject jo = new JSONObject(content);
                                        // get BT car list
                                        JSONArray carOUIs = jo.getJSONArray("CarMacAddressOUI");
                                        if (carOUIs.length() > 0) {
                                            for (int j = 0; j < carOUIs.length(); j++) {
                                                JSONObject carOUIsJSONObject = carOUIs.getJSONObject(j);
                                                String ouiString = carOUIsJSONObject.getString("OUI");

                                                carOuiList.add(ouiString);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        JedAILogger.getLogger(ConfigLoader.class).warning("failed loading car MAC oui...\n" + ex);
                                    }
                                }

                                // An address matches when it starts with one of the stored OUI
                                // strings, which is a plain string prefix test. The device is then
                                // recorded as a handsfree audio device.
                                for (String ouiString : carOuiList) {
                                    if (btAddress.startsWith(ouiString)) {
                                        // found match, store audio device address
                                        logger.info(adi.getType() + ": found address OUI match: " + ouiString + " in " + btAddress);
                                        address = btAddress;
                                        name = productName;
                                        major_class = BluetoothClass.Device.Major.AUDIO_VIDEO;
                                        device_class = BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE;
                                        foundCarOui = true;
                                        break;
                                    }
                                }

                                if (!foundCarOui) {
                                    // if OUI is not a known one, check whether the name matches a car brand
                                    String trimmedName = productName.trim();
                                    // The brand patterns are loaded before the defaultPatterns map
                                    // is read. Each pattern must match the whole trimmed name with
                                    // underscores turned into spaces. Example: "My_Car" is tested
                                    // as "My Car". An invalid pattern is logged and skipped.
                                    ConfigLoader.loadCarBrands(context);
                                    for (Map.Entry<String, String> entry : CarModelMatcher.defaultPatterns.entrySet()) {
                                        String brandPattern = entry.getKey();
                                        try {
                                            Matcher matcher = Pattern.compile(brandPattern).matcher(trimmedName.replace("_", " "));
                                            JedAILogger.getLogger(CarModelMatcher.class).info("Searching for :" + brandPattern + " in: " + trimmedName);
                                            if (!matcher.matches()) {
                                                continue;
                                            }
                                        } catch (Exception ex) {
                                            JedAILogger.getLogger(CarModelMatcher.class).warning(ex.toString());
                                            continue;
                                        }
                                        JedAILogger.getLogger(DeviceStateTracker.class).info(adi.getType() + ": found name brand match: " + productName);
                                        address = btAddress;
                                        name = productName;
                                        major_class = BluetoothClass.Device.Major.AUDIO_VIDEO;
                                        device_class = BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE;
                                        foundCarBrand = true;
                                        break;
                                    }
                                }

                                // With no match, or a blacklisted name, only the inner input loop
                                // stops. The general Bluetooth check below then runs for this
                                // output only if both found flags are still false.
                                if ((!foundCarBrand && !foundCarOui) || CarModelMatcher.isBlacklistedBrand(context, name)) {
                                    break;
                                }

                                // A car match sets the alias with the same primary and secondary
                                // rules as the bonded path, but compares the audio address. The
                                // outer loop then stops, so later outputs are not checked.
                                bCar = true;
                                api_alias = MsList.Bluetooth_AevParam_Bluetooth_Car; //default definition

                                String primaryCarMac = XorBase64Codec.decode(sharedPreferences.getString("primary_car_mac", ""));
                                String secondaryCarMac = XorBase64Codec.decode(sharedPreferences.getString("secondary_car_mac", ""));
                                if (btAddress.equals(primaryCarMac) || primaryCarMac.length() == 0) {
                                    api_alias = MsList.Bluetooth_AevParam_Bluetooth_PrimaryCar;
                                } else {
                                    if (btAddress.equals(secondaryCarMac) && secondaryCarMac.length() > 0) {
                                        api_alias = MsList.Bluetooth_AevParam_Bluetooth_SecondaryCar;
                                    }
                                }

                                break devicesLoop;
                            }
                        }
                    }
                }

                // just a general BT SCO or A2DP or BLE device?
                if (!foundCarBrand && !foundCarOui) {
                    // Any Bluetooth output not taken as a car is recorded as a general device.
                    // Later outputs overwrite earlier ones, so the last one in the list is kept.
                    if (adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                            adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                            adi.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET ||
                            adi.getType() == AudioDeviceInfo.TYPE_BLE_SPEAKER) {

                        JedAILogger.getLogger(DeviceStateTracker.class).info(adi.getType() + ": found general bt device: " + productName);
                        detectedBt = true;
                        address = btAddress;
                        name = productName;
                        major_class = BluetoothClass.Device.Major.AUDIO_VIDEO;
                        // A BLE speaker maps to the loudspeaker class and a BLE headset to the
                        // headset class. Other types get the headphones class with the unknown
                        // alias.
                        if (adi.getType() == AudioDeviceInfo.TYPE_BLE_SPEAKER){
                            device_class = BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER;
                            api_alias = MsList.Bluetooth_AevParam_Bluetooth_Loudspeaker;
                        }
                        else if(adi.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET){
                            device_class = BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET;
                            api_alias = MsList.Bluetooth_AevParam_Bluetooth_Headset;
                        }else{
                            device_class = BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES;
                            api_alias = MsList.Bluetooth_AevParam_Bluetooth_Unknown;
                        }
                    }
                }
            }
        }

        // A session is open when BtConnectTime is positive. onBluetoothDisconnected resets it to
        // -1.
        boolean btKnown = sharedPreferences.getLong("BtConnectTime", -1) > 0;

        // Nothing detected closes an open session. A detection with an open session compares the
        // stored name. Otherwise a new session is opened.
        if (!foundCarBrand && !foundCarOui && bt == null && !detectedBt) {
            if (btKnown == true) {
                logger.info("bt device disconnecting!!!");
                //bt disconnected
                onBluetoothDisconnected(context);
            }
        } else {
            // a bt device is connected
            if (btKnown) {
                // check if the same device
                String btConnectedName = XorBase64Codec.decode(sharedPreferences.getString("BtConnectName", ""));
                // Sessions are matched by name only. The stored name is decoded before the
                // comparison, and a null name counts as a different device.
                if (name != null && btConnectedName.contentEquals(name)) {
                    // same device
                    sharedPreferences.edit().putLong("BtLastConnectSeenTime", DeepMs.currentLocalTimeMillis()).apply();
                    logger.info("bt device connected, extending time");
                } else {
                    btKnown = false;

                    // different device, write to db
                    logger.info("bt device connected, different device, disconnecting");
                    onBluetoothDisconnected(context);
                }
            }

            // Reached on the first detection, or after a different device closed the old session.
            // The address and name are stored encoded, and the alias and classes are stored as
            // they are.
            if (!btKnown) {
                // this is first time
                sharedPreferences.edit().putLong("BtConnectTime", DeepMs.currentLocalTimeMillis()).apply();
                sharedPreferences.edit().putString("BtConnectAddress", XorBase64Codec.encode(address)).apply();
                sharedPreferences.edit().putString("BtConnectAlias", api_alias).apply();
                sharedPreferences.edit().putString("BtConnectName", XorBase64Codec.encode(name)).apply();
                sharedPreferences.edit().putInt("BtConnectDeviceClass", device_class).apply();
                sharedPreferences.edit().putInt("BtConnectMajorClass", major_class).apply();
                sharedPreferences.edit().putLong("BtLastConnectSeenTime", DeepMs.currentLocalTimeMillis()).apply();

                // check if it is car bluetooth
                if (bCar) {
                    // CarBtConnectTime uses System.currentTimeMillis, while the session times use
                    // DeepMs.currentLocalTimeMillis.
                    sharedPreferences.edit().putLong("CarBtConnectTime", System.currentTimeMillis()).apply();
                }

                sharedPreferences.edit().putBoolean("BtConnectCar", bCar).apply();

                // send application event
                ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Bluetooth_Category);
                applicationEvent.addParameter(MsList.ApplicationEvent_Bluetooth, MsList.Bluetooth_AevParam_Bluetooth_Connected);
                applicationEvent.addParameter(MsList.ApplicationEvent_Bluetooth_alias, api_alias);
                applicationEvent.markAsInternal();
                JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);

                JedAILogger.getLogger(DeviceStateTracker.class).info("bt device connected first time, alias: " + api_alias + ", isCar: " + bCar);
            }
        }
    }

    /**
     * Closes the stored Bluetooth session. It posts the disconnected event with the stored alias
     * on every call, even when no session is open. It writes the bt_data row when BtConnectTime is
     * set, then clears the session keys so the next detection opens a new session.
     */
    public static void onBluetoothDisconnected(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("JemaDeepMs", 0);

        long time1 = sharedPreferences.getLong("BtConnectTime", -1L);
        long last_seen = sharedPreferences.getLong("BtLastConnectSeenTime", -1L);
        String name = sharedPreferences.getString("BtConnectName", "");
        String address = sharedPreferences.getString("BtConnectAddress", "");
        int device_class = sharedPreferences.getInt("BtConnectDeviceClass", -1);
        int major_class = sharedPreferences.getInt("BtConnectMajorClass", -1);
        String alias = sharedPreferences.getString("BtConnectAlias", "");

        // The alias comes from BtConnectAlias, which is never cleared here. A call with no open
        // session repeats the alias of the last session.
        ApplicationEvent applicationEvent = new ApplicationEvent(MsList.Bluetooth_Category);
        applicationEvent.addParameter(MsList.ApplicationEvent_Bluetooth, MsList.Bluetooth_AevParam_Bluetooth_Disconnected);
        applicationEvent.addParameter(MsList.ApplicationEvent_Bluetooth_alias, alias);
        applicationEvent.markAsInternal();
        JedAIApiWrapperThreadSafe.getInstance().postApplicationEvent(applicationEvent);

        JedAILogger.getLogger(DeviceStateTracker.class).info("Device disconnected:" + name + ", Device class: " + device_class);

        // The row's name and address are copied as stored, which is the XorBase64Codec-encoded
        // form written by updateBluetoothState.
        if (time1 > 0) {
            long now = DeepMs.currentLocalTimeMillis();

            // The limit is 5 * 60 * 1000 * 1.5 = 450,000 ms, 7.5 minutes, computed in double
            // arithmetic. Example: last seen at T and now T + 10 minutes gives an end of T. At T +
            // 5 minutes the current time is used.
            if (DeepMs.currentLocalTimeMillis() > (last_seen + 5 * 60 * 1000 * 1.5)) {
                now = last_seen;
            }

            StatsDatabase databaseHelper = StatsDatabase.getInstance(context);
            if (StatsDatabase.btWriteEnabled != 0) {
                ContentValues values = new ContentValues();
                values.put("timestamp_start", Long.valueOf(time1));
                values.put("timestamp_end", Long.valueOf(now));
                values.put("mac_address", address);
                values.put("name", name);
                values.put("device_class", Integer.valueOf(device_class));
                values.put("major_class", Integer.valueOf(major_class));
                databaseHelper.insertRowAsync("bt_data", values);
            }
        }

        // BtCarDisconnectTime is recorded only when the closed session was a car. The car flag is
        // then cleared in every case.
        if (sharedPreferences.getBoolean("BtConnectCar", false) == true) {
            //disconnect car bt specifically
            sharedPreferences.edit().putLong("BtCarDisconnectTime", System.currentTimeMillis()).apply();
        }

        // Clearing BtConnectTime to -1 is what makes updateBluetoothState treat the next detection
        // as a new session.
        sharedPreferences.edit().putBoolean("BtConnectCar", false).apply();
        sharedPreferences.edit().putLong("BtConnectTime", -1).apply();
        sharedPreferences.edit().putLong("BtLastConnectSeenTime", -1).apply();
    }


    /**
     * Checks membership by exact content match against each element. The set is copied into a list
     * first. An empty set returns false.
     */
    public static boolean containsString(Set<String> list, String item) {
        ArrayList<String> arrayList = new ArrayList<String>(list);
        for (String a : arrayList) {
            if (a.contentEquals(item))
                return true;
        }

        return false;
    }
}
