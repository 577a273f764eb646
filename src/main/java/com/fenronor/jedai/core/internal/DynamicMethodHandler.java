/*
 * Empty EventHandler subtype that SensorEventRouter registers for DYNAMIC_DATA events.
 */
package com.fenronor.jedai.core.internal;

public final class DynamicMethodHandler extends EventHandler { }
