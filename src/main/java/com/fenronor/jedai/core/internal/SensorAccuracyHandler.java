/*
 * Empty EventHandler subtype that SensorEventRouter registers for SENSOR_ACCURACY events.
 */
package com.fenronor.jedai.core.internal;

public final class SensorAccuracyHandler extends EventHandler { }
