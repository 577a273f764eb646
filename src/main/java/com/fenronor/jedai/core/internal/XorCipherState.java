package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class XorCipherState {

    public static final Object lock = new Object();
    public static int key;
    public static int index;
    public static int step;
    public static int offset;
    public static int position;
}
