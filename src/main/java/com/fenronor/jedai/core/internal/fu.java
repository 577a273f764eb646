package com.fenronor.jedai.core.internal;

/**
 * Shared state of the receiver error message's string decoder: its lock and position.
 */
public final class fu {
    public static final Object getSize1 = new Object();
    public static int setVersion;
}
