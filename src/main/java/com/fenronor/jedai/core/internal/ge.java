package com.fenronor.jedai.core.internal;

/**
 * Shared state of JedAIUrlFactory's string decoder: its lock, table cursor, seed, current and
 * previous char, and char count.
 */
public final class ge {
    public static final Object clearSize1 = new Object();
    public static int PlaceV1$Manifest;
    public static byte getSize1;
    public static char getVersion;
    public static char clearVersion;
    public static int setVersion;
}
