package com.fenronor.jedai.core.internal;

/**
 * Shared state holder used by the inline string decoders.
 */
public final class XorDecoder {

    public static final Object lock = new Object();
    public static int key;
    public static int index;
    public static int multiplier;
}
