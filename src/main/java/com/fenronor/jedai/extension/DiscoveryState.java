package com.fenronor.jedai.extension;

/**
 * Whether a local network discovery (DiscoveryManager) is running; at most one runs at a time.
 */
public final class DiscoveryState {
    public static volatile boolean active = false;
}
