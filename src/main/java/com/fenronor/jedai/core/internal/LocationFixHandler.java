/*
 * Empty EventHandler subtype that SensorEventRouter registers for MOTION_SAMPLE events.
 */
package com.fenronor.jedai.core.internal;

public final class LocationFixHandler extends EventHandler { }
