package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class StringDecoder {

    public static final Object lock = new Object();
    public static int index;
    public static int shift;
    public static int offset;
    public static int step;
    public static int prev;
}
