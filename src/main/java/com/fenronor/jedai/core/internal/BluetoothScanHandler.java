/*
 * Empty EventHandler subtype that SensorEventRouter registers for BLUETOOTH_DEVICE events.
 */
package com.fenronor.jedai.core.internal;

public final class BluetoothScanHandler extends EventHandler { }
