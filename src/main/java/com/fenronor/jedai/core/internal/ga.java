package com.fenronor.jedai.core.internal;

/**
 * Shared state of the doze mode receiver's string decoder: its lock and position.
 */
public final class ga {
    public static final Object getSize1 = new Object();
    public static int getVersion;
}
