/*
 * Empty EventHandler subtype; SensorEventRouter puts separate instances under LAST_LOCATION and
 * LOCATION_FIX.
 */
package com.fenronor.jedai.core.internal;

public final class ProviderStateHandler extends EventHandler { }
