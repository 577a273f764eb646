package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class CharCipher {

    public static final Object lock = new Object();
    public static int index;
    public static int step;
    public static int position;
    public static int round;
}
