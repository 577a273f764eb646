/*
 * Empty EventHandler subtype that SensorEventRouter registers for SENSOR_UPDATE events.
 */
package com.fenronor.jedai.core.internal;

public final class SensorUpdateHandler extends EventHandler { }
