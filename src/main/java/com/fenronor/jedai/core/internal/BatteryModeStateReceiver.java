/*
 * Empty abstract class that declares no fields or methods and cannot be instantiated directly.
 */
package com.fenronor.jedai.core.internal;

public abstract class BatteryModeStateReceiver {
}
