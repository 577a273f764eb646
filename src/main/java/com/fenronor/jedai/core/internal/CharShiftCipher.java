package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class CharShiftCipher {

    public static final Object lock = new Object();
    public static int index;
    public static int current;
    public static int rotation;
}
