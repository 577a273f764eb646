package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class FlagHolder2 {

    public static final Object lock = new Object();
    public static int keyIndex;
    public static byte index;
    public static char charPos;
    public static char factor;
    public static int idx;
}
