/*
 * Empty EventHandler subtype that SensorEventRouter registers for DEFAULT_DATA events.
 */
package com.fenronor.jedai.core.internal;

public final class DefaultInstanceHandler extends EventHandler { }
