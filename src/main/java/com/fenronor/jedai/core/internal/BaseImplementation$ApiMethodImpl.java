/*
 * Callback contract that takes Bluetooth device events with an RSSI, Location fixes, a latitude,
 * longitude, radius and time tuple, priority and duration settings, and integer codes.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

public interface BaseImplementation$ApiMethodImpl {
    void PlaceV1$Manifest(BluetoothDevice bluetoothDevice, int event, int rssi);
    /**
     * clearVersion and getSize1 are overloaded, so the argument types alone pick which method
     * runs.
     */
    void clearVersion(removePoints.clearVersion update);
    void getSize1(float minDuration, float minDistance);
    void clearVersion(float latitude, float longitude, float radius, long timeInMillis);
    void clearVersion(Location location);
    void getSize1(Location location);
    void getSize1(int priority, boolean useActivityRecognition, long duration);
    void getVersion(int code);
}
