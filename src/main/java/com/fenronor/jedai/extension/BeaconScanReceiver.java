/*
 * Turns Bluetooth LE scan results for configured device names into proximity data. startScanning
 * reads the saved name list, builds one filter per name and starts a scan. On API 26+ its hits
 * arrive as a PendingIntent broadcast back to onReceive, and on older releases through
 * scanCallback. Both routes end in processScanResult, which parses the advertisement, logs any
 * Eddystone or iBeacon fields, estimates a distance and saves the time and RSSI to preferences. It
 * then posts an internal proximity event. The static appContext and bleScanner are shared by all
 * entry points, and stopScanning must rebuild the same PendingIntent to cancel a broadcast-based
 * scan.
 */
package com.fenronor.jedai.extension;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.ParcelUuid;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.extension.ble.advertising.AdvertisementData;
import com.fenronor.jedai.extension.ble.advertising.AdvertisementDecoder;
import com.fenronor.jedai.extension.ble.advertising.AdvertisementParser;
import com.fenronor.jedai.extension.ble.advertising.EddystoneUidAdvertisement;
import com.fenronor.jedai.extension.ble.advertising.EddystoneUrlAdvertisement;
import com.fenronor.jedai.extension.ble.advertising.GenericAdvertisement;
import com.fenronor.jedai.extension.ble.advertising.IBeaconAdvertisement;
import com.fenronor.jedai.extension.ble.util.ByteArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class BeaconScanReceiver extends BroadcastReceiver {
    /**
     * Application context saved by startScanning and stopScanning; scanCallback relies on it
     * because ScanCallback methods receive no Context.
     */
    public static Context appContext;
    /**
     * Fetched again on each start or stop call and set to null at the end of stopScanning.
     */
    public static BluetoothLeScanner bleScanner;

    /**
     * Handles one scan result and does nothing unless BLUETOOTH_CONNECT is granted or, below API
     * 31, the legacy BLUETOOTH permission is. Only when the scanner reported no tx power (127)
     * does it parse the raw advertisement to find a beacon's own calibrated tx power.
     */
    public static void processScanResult(Context context, ScanResult scanResult) {
        Context applicationContext = context.getApplicationContext();
        boolean hasConnect = PermissionChecker.hasPermission(applicationContext, Manifest.permission.BLUETOOTH_CONNECT);
        boolean hasBluetooth = PermissionChecker.hasPermission(applicationContext, Manifest.permission.BLUETOOTH);
        if (hasConnect || Build.VERSION.SDK_INT < 31 && hasBluetooth) {
            String message = " name:" + scanResult.getDevice().getName();
            JedAILogger.getLogger(BeaconScanReceiver.class).info(String.valueOf(message));
            // 127 means the tx power is not present
            int txPower = 127;
            // ScanResult.getTxPower exists from API 26; below that txPower stays 127, so the raw
            // record is always parsed.
            if (Build.VERSION.SDK_INT >= 26) {
                txPower = scanResult.getTxPower();
            }
            ParcelUuid[] uuids;
            if ((uuids = scanResult.getDevice().getUuids()) != null) {
                for (int index = 0; index < uuids.length; index++) {
                    uuids[index].getUuid();
                }
            }
            ScanRecord scanRecord = scanResult.getScanRecord();
            if (txPower == 127) {
                // split the raw advertisement into length/type/payload records
                AdvertisementParser parser = AdvertisementParser.INSTANCE;
                byte[] bytes = scanRecord.getBytes();
                List<AdvertisementData> records;
                if (bytes == null) {
                    records = null;
                } else {
                    int length = bytes.length;
                    records = new ArrayList<>();
                    if (length >= 0 && bytes.length > 0) {
                        int min = Math.min(length, bytes.length);
                        int fieldLength;
                        // Walks the AD structures, each a length byte counting the type byte plus
                        // payload. For bytes 02 01 06 the field length is 2, the type is 0x01 and
                        // the payload is the single byte 06, and offset then advances by 3 to the
                        // next length byte.
                        for (int offset = 0; offset < min; offset += fieldLength) {
                            fieldLength = bytes[offset] & 0xff;
                            // A zero length marks padding after the last structure, and a length
                            // running past the end means a truncated record; either one ends the
                            // walk and keeps the records found so far.
                            if (fieldLength == 0 || min - offset - 1 < fieldLength) {
                                break;
                            }
                            int type = bytes[offset + 1] & 0xff;
                            byte[] payload = Arrays.copyOfRange(bytes, offset + 2, offset + fieldLength + 1);
                            // Decoders registered for this type are tried in order and the first
                            // non-null result wins. If none accepts the payload, or the type has
                            // no decoder list, a plain AdvertisementData keeps the raw fields.
                            List decoders = (List) parser.decoders.get(type);
                            AdvertisementData record;
                            if (decoders != null) {
                                Iterator iterator = decoders.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        record = new AdvertisementData(fieldLength, type, payload);
                                        break;
                                    }
                                    record = ((AdvertisementDecoder) iterator.next()).decode(fieldLength, type, payload);
                                } while (record == null);
                            } else {
                                record = new AdvertisementData(fieldLength, type, payload);
                            }
                            records.add(record);
                            // Adds the length byte itself, so the loop's offset += fieldLength
                            // lands on the next structure.
                            fieldLength++;
                        }
                    }
                }
                // Reset so only a tx power found in a beacon frame changes the value; when several
                // beacon records appear, the last one wins.
                txPower = 127;
                for (AdvertisementData record : records) {
                    if (record instanceof EddystoneUidAdvertisement) {
                        EddystoneUidAdvertisement uid = (EddystoneUidAdvertisement) record;
                        txPower = uid.txPower;
                        // Lazily fills the cached ranges and hex strings of the UID frame: the
                        // namespace from the 4–14 range of its data, the instance from 14–20, and
                        // the beacon ID from 4–20, which spans both. Fields already set are left
                        // unchanged.
                        if (uid.namespaceBytes == null) {
                            uid.namespaceBytes = ByteArrayUtils.copyOfRange(4, 14, uid.data);
                        }
                        byte[] namespaceBytes = uid.namespaceBytes;
                        if (uid.namespaceId == null) {
                            if (namespaceBytes == null) {
                                uid.namespaceBytes = ByteArrayUtils.copyOfRange(4, 14, uid.data);
                            }
                            uid.namespaceId = ByteArrayUtils.toHexString(uid.namespaceBytes);
                        }
                        if (uid.instanceBytes == null) {
                            uid.instanceBytes = ByteArrayUtils.copyOfRange(14, 20, uid.data);
                        }
                        byte[] instanceBytes = uid.instanceBytes;
                        if (uid.instanceId == null) {
                            if (instanceBytes == null) {
                                uid.instanceBytes = ByteArrayUtils.copyOfRange(14, 20, uid.data);
                            }
                            uid.instanceId = ByteArrayUtils.toHexString(uid.instanceBytes);
                        }
                        if (uid.beaconIdBytes == null) {
                            uid.beaconIdBytes = ByteArrayUtils.copyOfRange(4, 20, uid.data);
                        }
                        byte[] beaconIdBytes = uid.beaconIdBytes;
                        if (uid.beaconId == null) {
                            if (beaconIdBytes == null) {
                                uid.beaconIdBytes = ByteArrayUtils.copyOfRange(4, 20, uid.data);
                            }
                            uid.beaconId = ByteArrayUtils.toHexString(uid.beaconIdBytes);
                        }
                        message = "EddystoneUID txPower:" + txPower + ", beaconId: " + uid.beaconId;
                        JedAILogger.getLogger(BeaconScanReceiver.class).info(String.valueOf(message));
                        continue;
                    }
                    if (record instanceof EddystoneUrlAdvertisement) {
                        EddystoneUrlAdvertisement urlAdvertisement = (EddystoneUrlAdvertisement) record;
                        txPower = urlAdvertisement.txPower;
                        message = "EddystoneURL txPower:" + txPower + ", URL: " + urlAdvertisement.url.toString();
                        JedAILogger.getLogger(BeaconScanReceiver.class).info(String.valueOf(message));
                        continue;
                    }
                    // Generic records carry no tx power and are skipped, as is anything that is
                    // not an iBeacon.
                    if (record instanceof GenericAdvertisement) {
                        continue;
                    }
                    if (!(record instanceof IBeaconAdvertisement)) continue;
                    IBeaconAdvertisement iBeacon = (IBeaconAdvertisement) record;
                    int major = iBeacon.major;
                    int minor = iBeacon.minor;
                    txPower = iBeacon.txPower;
                    message = "Ibeacon: Major:" + major + ", Minor:" + minor + ", txPower:" + txPower;
                    JedAILogger.getLogger(BeaconScanReceiver.class).info(String.valueOf(message));
                }
            }
            // Estimates distance as 2^((txPower − rssi)/6), so every 6 dB of loss beyond the
            // calibrated power doubles it. For txPower −59 and RSSI −71 that gives 2^2 = 4.
            // Without any tx power the value is fixed at 100000.0, and either way it is only
            // logged.
            double d = txPower != 127 ? 1.0 * Math.pow(2.0, 1.0 * ((double) txPower - scanResult.getRssi()) / 6.0) : 100000.0;
            message = "scan record tx power: " + txPower + ", Distance: " + d;
            JedAILogger.getLogger(BeaconScanReceiver.class).info(String.valueOf(message));
            // Records the wall-clock time and RSSI of this hit in the JemaDeepMs preferences; each
            // apply writes asynchronously.
            if (applicationContext != null) {
                ReentrantLock lock = DeepMs.lifecycleLock;
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("JemaDeepMs", 0);
                sharedPreferences.edit().putLong("last_ble_scan_time", System.currentTimeMillis()).apply();
                sharedPreferences.edit().putLong("last_ble_scan_rssi", scanResult.getRssi()).apply();
            }

            // Sets the latest RSSI and resets the seconds-since-seen counter to 0. It then posts
            // an internal BT_Proximity event through the thread-safe API wrapper, carrying the
            // RSSI widened to long.
            MsList.MsEntry.LastSeenBeaconRssi.setValue(applicationContext, scanResult.getRssi());
            MsList.MsEntry.SecondsSinceSeenBeacon.setValue(applicationContext, 0);
            long rssi = (long) scanResult.getRssi();
            ApplicationEvent applicationEvent = new ApplicationEvent(MsList.BT_Proximity);
            applicationEvent.addParameter(MsList.ApplicationEvent_BeaconProximityRssi, rssi);
            applicationEvent.markAsInternal();

            JedAIApiWrapperThreadSafe jedAI = JedAIApiWrapperThreadSafe.getInstance();
            jedAI.postApplicationEvent(applicationEvent);
        }
    }

    /**
     * Receives results only from the pre-API-26 scan and hands them to processScanResult with the
     * appContext saved by startScanning. Failures are only logged, without the error code.
     */
    public static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public final void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            JedAILogger.getLogger(BeaconScanReceiver.class).info("error");
        }

        @Override
        public final void onScanResult(int callbackType, ScanResult scanResult) {
            super.onScanResult(callbackType, scanResult);
            BeaconScanReceiver.processScanResult(BeaconScanReceiver.appContext, scanResult);
        }
    };

    /**
     * Starts or restarts a filtered scan. No scan starts when the ble_device_names set is missing
     * or empty, when no LE scanner is available, or when scan permission is missing
     * (BLUETOOTH_SCAN, or legacy BLUETOOTH below API 31).
     */
    public static void startScanning(Context context) {
        Context context2 = appContext = context.getApplicationContext();
        ReentrantLock lock = DeepMs.lifecycleLock;
        SharedPreferences sharedPreferences = context2.getSharedPreferences("JemaDeepMs", 0);
        bleScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Set<String> deviceNames = sharedPreferences.getStringSet("ble_device_names", null);
        if (deviceNames != null) {
            ArrayList<String> names = new ArrayList<>(deviceNames);
            if (names.size() > 0) {
                ArrayList<ScanFilter> arrayList = new ArrayList<>();
                // One ScanFilter per saved name; the scanner reports a device matching any one of
                // the filters, and the name must match exactly.
                for (String name : names) {
                    arrayList.add(new ScanFilter.Builder().setDeviceName(name).build());
                }
                ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(0).build();
                // The component, action and request code identify this PendingIntent; stopScanning
                // rebuilds the same three to cancel the scan.
                Intent intent = new Intent(context, BeaconScanReceiver.class);
                intent.setAction("Beacons_Update");
                // FLAG_UPDATE_CURRENT, plus FLAG_MUTABLE on API 31+
                int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 7535, intent, flags);
                boolean hasScan = PermissionChecker.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
                boolean hasBluetooth = PermissionChecker.hasPermission(context, Manifest.permission.BLUETOOTH);
                if (bleScanner != null && (hasScan || Build.VERSION.SDK_INT < 31 && hasBluetooth)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // Stopping first drops any scan already registered with the same
                        // PendingIntent or callback. A restart then swaps in the current filter
                        // list instead of failing or running twice.
                        bleScanner.stopScan(pendingIntent);
                        bleScanner.startScan(arrayList, scanSettings, pendingIntent);
                    } else {
                        bleScanner.stopScan(scanCallback);
                        bleScanner.startScan(arrayList, scanSettings, scanCallback);
                    }
                }
            }
        }
    }

    /**
     * Stops the PendingIntent scan on API 26+ and the callback scan on every level. bleScanner is
     * cleared even when permission was missing and nothing was stopped.
     */
    public static void stopScanning(Context context) {
        bleScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        appContext = context.getApplicationContext();
        if (bleScanner != null) {
            boolean hasScan = PermissionChecker.hasPermission(context, Manifest.permission.BLUETOOTH_SCAN);
            boolean hasBluetooth = PermissionChecker.hasPermission(context, Manifest.permission.BLUETOOTH);
            if (hasScan || Build.VERSION.SDK_INT < 31 && hasBluetooth) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent = new Intent(appContext, BeaconScanReceiver.class);
                    intent.setAction("Beacons_Update");
                    int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 7535, intent, flags);
                    bleScanner.stopScan(pendingIntent);
                }
                if (scanCallback != null) {
                    bleScanner.stopScan(scanCallback);
                }
            }
        }
        bleScanner = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        JedAILogger.getLogger(BeaconScanReceiver.class).info("BLE onReceive");
        context = context.getApplicationContext();
        if (intent != null) {
            String string2 = "Beacons_Update";
            if (string2.equals(intent.getAction())) {
                ArrayList<ScanResult> arrayList = null;
                if (Build.VERSION.SDK_INT >= 26) {
                    arrayList = intent.getParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
                }
                if (arrayList != null) {
                    for (ScanResult scanResult : arrayList) {
                        BeaconScanReceiver.processScanResult(context, scanResult);
                    }
                }
            }
        }
    }
}
