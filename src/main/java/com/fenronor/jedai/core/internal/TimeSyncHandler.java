/*
 * Empty EventHandler subtype that SensorEventRouter registers for TIME_SYNC events.
 */
package com.fenronor.jedai.core.internal;

public final class TimeSyncHandler extends EventHandler { }
