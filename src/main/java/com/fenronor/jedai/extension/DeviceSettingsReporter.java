package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Reads device settings and audio levels once and writes them through MsList entries.
 */
public final class DeviceSettingsReporter {

    public static void reportDeviceSettings(Context context) {

        final Context appContext = context.getApplicationContext();

        SharedPreferences prefs = appContext.getSharedPreferences("JemaDeepMs", 0);

        // Settings getInt and getFloat without a default throw SettingNotFoundException for a
        // missing key. Every read happens before any store, so one missing key stores nothing from
        // this block.
        try {

            final double fontScale = (double) Settings.System.getFloat(
                    appContext.getContentResolver(), "font_scale");

            final int screenOffTimeoutMs = Settings.System.getInt(
                    appContext.getContentResolver(), "screen_off_timeout");

            final int isBluetoothEnabled = Settings.Global.getInt(
                    appContext.getContentResolver(), "bluetooth_on");

            final int isWifiEnabled = Settings.Global.getInt(
                    appContext.getContentResolver(), "wifi_on");

            // boot_count exists only from API 24, and older devices report 0.
            final int totalReboots = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 
                    Settings.Global.getInt(appContext.getContentResolver(), "boot_count") : 0;

            // adb_enabled has a default of 0, so its absence never aborts the block.
            final int adbEnabled = Settings.Global.getInt(appContext.getContentResolver(), 
                    "adb_enabled", 0);
            
            boolean locationEnabled;
            // LocationManager.isLocationEnabled needs API 28. Earlier releases read the secure
            // LOCATION_MODE, treating a missing value as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LocationManager locationManager = (LocationManager) 
                        appContext.getSystemService(Context.LOCATION_SERVICE);
                locationEnabled = locationManager.isLocationEnabled();
            } else {
                int locationMode = Settings.Secure.getInt(appContext.getContentResolver(), 
                        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                locationEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;
            }

            final double screenZoomLevel = appContext.getResources()
                    .getDisplayMetrics().scaledDensity;

            final AudioManager audioMgr = (AudioManager)
                    appContext.getSystemService(Context.AUDIO_SERVICE);

            final int musicVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            final int musicMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            final int ringerVolume = audioMgr.getStreamVolume(AudioManager.STREAM_RING);
            final int ringerMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_RING);

            final int notificationsVolume = audioMgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            final int notificationsMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

            // Store the values
            MsList.MsEntry.FontScale.setValue(appContext, fontScale);
            MsList.MsEntry.ScreenOffTimeoutMs.setValue(appContext, screenOffTimeoutMs);
            MsList.MsEntry.DeviceName.setValue(appContext, "");
            
            MsList.MsEntry.IsBluetoothEnabled.setValue(appContext, isBluetoothEnabled == 0 ? 
                    MsList.DeepFalse : MsList.DeepTrue);
            MsList.MsEntry.IsWifiEnabled.setValue(appContext, isWifiEnabled == 0 ? 
                    MsList.DeepFalse : MsList.DeepTrue);
            MsList.MsEntry.IsUsbDebuggingEnabled.setValue(appContext, adbEnabled == 0 ? 
                    MsList.DeepFalse : MsList.DeepTrue);
            MsList.MsEntry.TotalReboots.setValue(appContext, totalReboots);
            MsList.MsEntry.ScreenZoomLevel.setValue(appContext, screenZoomLevel);

            MsList.MsEntry.IsLocationEnabled.setValue(appContext, locationEnabled ? 
                    MsList.DeepTrue : MsList.DeepFalse);

            MsList.MsEntry.RingVolume.setValue(appContext, ringerVolume);
            // The float cast avoids integer division. A level of 5 out of 15 gives about 0.33
            // rather than 0.
            MsList.MsEntry.RingVolumeRatio.setValue(appContext, 
                    (float) ringerVolume / ringerMaxVolume);

            MsList.MsEntry.MusicVolume.setValue(appContext, musicVolume);
            MsList.MsEntry.MusicVolumeRatio.setValue(appContext, 
                    (float) musicVolume / musicMaxVolume);

            MsList.MsEntry.NotificationsVolume.setValue(appContext, notificationsVolume);
            MsList.MsEntry.NotificationsVolumeRatio.setValue(appContext, 
                    (float) notificationsVolume / notificationsMaxVolume);

        } catch (Exception e) {
            JedAILogger.getLogger(DeviceSettingsReporter.class).error(e.toString());
        }
        
        // NFC is read outside the try, so it is reported even when the settings block failed.
        // Devices without an adapter leave both values unset.
        NfcManager nfcManager = (NfcManager) appContext.getSystemService(Context.NFC_SERVICE);
        if (nfcManager != null) {
            NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
            if (nfcAdapter != null) {
                MsList.MsEntry.IsNfcEnabled.setValue(appContext, nfcAdapter.isEnabled() 
                        ? MsList.DeepTrue : MsList.DeepFalse);
                prefs.edit().putBoolean("isNfcEnabled", nfcAdapter.isEnabled()).apply();
            }
        }

    }
}
