package com.fenronor.jedai.core.internal;

/**
 * Shared state of the table string decoders in CpuStatsProvider and LocationSettingsRequest:
 * their lock, the length of the input being read and the position in it.
 */
public final class gd {
    public static final Object setVersion = new Object();
    public static int PlaceV1$Manifest;
    public static int clearVersion;
}
