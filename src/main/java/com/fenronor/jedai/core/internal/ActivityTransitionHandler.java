/*
 * Empty EventHandler subtype that SensorEventRouter registers for ACTIVITY_TRANSITION events.
 */
package com.fenronor.jedai.core.internal;

public final class ActivityTransitionHandler extends EventHandler { }
