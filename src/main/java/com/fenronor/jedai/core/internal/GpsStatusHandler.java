/*
 * Empty EventHandler subtype that SensorEventRouter registers for GPS_STATUS events.
 */
package com.fenronor.jedai.core.internal;

public final class GpsStatusHandler extends EventHandler { }
