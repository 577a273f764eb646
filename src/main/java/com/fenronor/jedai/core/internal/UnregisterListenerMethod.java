/*
 * A ConnectionStatus whose matches method always returns false, so it never matches any status,
 * including itself.
 */
package com.fenronor.jedai.core.internal;

public final class UnregisterListenerMethod
        implements ConnectionStatus {
    @Override
    public final boolean matches(ConnectionStatus connectionStatus) {
        return false;
    }
}
