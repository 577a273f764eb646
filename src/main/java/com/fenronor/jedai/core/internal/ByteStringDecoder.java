package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class ByteStringDecoder {

    public static final Object lock = new Object();
    public static int position;
    public static byte key;
    public static char current;
    public static char previous;
    public static int counter;
    public static int pos;
    public static byte mask;
    public static int idx;
    public static char cur;
    public static char prev;
}
