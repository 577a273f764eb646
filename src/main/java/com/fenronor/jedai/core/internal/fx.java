package com.fenronor.jedai.core.internal;

/**
 * Shared state of the XOR string decoders in CoreDbOpenHelper and LocationSettingsRequest:
 * their lock, the step key and the position in the input.
 */
public final class fx {
    public static final Object PlaceV1$Manifest = new Object();
    public static int getSize1;
    public static int setVersion;
}
