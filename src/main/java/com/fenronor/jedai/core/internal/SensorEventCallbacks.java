/*
 * Callback surface for motion, Bluetooth, location, device-state, mode, office and report events.
 * SensorEventRouter implements every method and pairs each one with an EventType whose handler it
 * looks up.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

public interface SensorEventCallbacks {
    void onMotionSample(float x, float y, float z, long timestampMs);
    void onBluetoothDevice(BluetoothDevice device, int rssi, int timestampMs);
    void onLastLocation(Location lastLocation);
    void onLocationFix(Location lastLocation);
    void onStateUpdate(int timestampMs, boolean charging, long now);
    void onModeChanged(int started);
    void onOfficeEvent(OfficeEvents.Event event);
    void onOfficeInfo(OfficeEvents.Info event);
    void onOfficeStatus(OfficeEvents.Status event);
    void onHistoricalReport(ReportEvents.Historical event);
    void onReportEvent(ReportEvents.Report event);

}
