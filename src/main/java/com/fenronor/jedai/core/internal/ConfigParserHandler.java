/*
 * Empty EventHandler subtype that SensorEventRouter registers for HISTORICAL_REPORT events.
 */
package com.fenronor.jedai.core.internal;

public final class ConfigParserHandler extends EventHandler { }
