/*
 * Contract for a component whose signal control can be turned on or off.
 */
package com.fenronor.jedai.core.internal;

public interface SignalControlAccess {
    void setEnabled(boolean enabled);
}
