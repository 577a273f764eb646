/*
 * Empty EventHandler subtype that SensorEventRouter registers for PARSED_DATA events.
 */
package com.fenronor.jedai.core.internal;

public final class ParseFromHandler extends EventHandler { }
