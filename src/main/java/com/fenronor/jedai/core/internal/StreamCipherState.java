package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class StreamCipherState {

    public static final Object lock = new Object();
    public static int index;
    public static char carry;
    public static char value;
    public static char lastChar;
}
